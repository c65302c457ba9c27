/*
 * Holds one menu's fields as strings plus its step list, which the constructor leaves null until
 * setList is called; being Serializable, with Serializable steps, lets a Menu travel whole in an
 * Intent extra.
 */
package org.vv.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One menu of index1.xml with its steps; travels between screens as the "menu" extra.
 */
public class Menu implements Serializable {
    private String id;
    private String name;
    private String intro;
    private String imgUrl;
    private String difficulty;
    private String time;
    private String material;
    /**
     * Stays null until setList is called; StepActivity iterates it, so a Menu sent there needs its
     * steps set.
     */
    private List<Step> list;

    public Menu(String id, String name, String intro, String imgUrl, String difficulty, String time, String material) {
        this.id = id;
        this.name = name;
        this.intro = intro;
        this.imgUrl = imgUrl;
        this.difficulty = difficulty;
        this.time = time;
        this.material = material;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getTime() {
        return time;
    }

    public String getMaterial() {
        return material;
    }

    public List<Step> getList() {
        return list;
    }

    public void setList(List<Step> list) {
        this.list = list;
    }
}
