/*
 * Holds the base URL that each recipe's relative image path is appended to.
 */
package org.vv.data;

public class Commons {
    public static final String ROOTURL="http://static.chinacaipu.com/upload/";
}
