package org.vv.vo;

import java.io.Serializable;

/**
 * One cooking step of a menu: its text and picture path.
 */
public class Step implements Serializable {
    private String content;
    private String imgUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
