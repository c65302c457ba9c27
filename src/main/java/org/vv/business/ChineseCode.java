package org.vv.business;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.Locale;

/**
 * Menus are stored in simplified Chinese; outside mainland China they are shown in traditional.
 */
public class ChineseCode {
    public static boolean isCN(){
        return "CN".equals(Locale.getDefault().getCountry());
    }

    public static String toTraditional(String s){
        return ZhConverterUtil.toTraditional(s);
    }
}
