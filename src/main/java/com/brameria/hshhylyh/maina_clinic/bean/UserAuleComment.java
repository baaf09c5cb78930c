/*
 * Plain user comment record with content, time, icon path, id, a Float leveltype and a tag list;
 * it is not serializable.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.util.List;

/**
 * 描述:用户评论进行分装
 */
public class UserAuleComment{


    public String content;//内容
    public String creaatetime;//创建的时间
    public  String iconpath;//头像的半身像
    public  String id;
    /**
     * A Float rather than a float, so it can be null, and unboxing a null value throws
     * NullPointerException.
     */
    public  Float leveltype;//4
    public  String name;

    /**
     * Left null by both constructors, so callers set it directly; toString does not print it.
     */
    public List<String> tagArray;


    public UserAuleComment() {
    }

    /**
     * Sets six fields in argument order. Swapping creaatetime and iconpath in a call still
     * compiles, because both are Strings.
     */
    public UserAuleComment(String content, String creaatetime, String iconpath, String id, Float leveltype, String name) {
        this.content = content;
        this.creaatetime = creaatetime;
        this.iconpath = iconpath;
        this.id = id;
        this.leveltype = leveltype;
        this.name = name;
    }

    @Override
    public String toString() {
        return "UserAuleComment [content=" + content +
                ", creaatetime=" + creaatetime +
                ", iconpath=" + iconpath +
                ", id=" + id +
                ", leveltype=" + leveltype +
                ", name=" + name +
                "]";
    }
}
