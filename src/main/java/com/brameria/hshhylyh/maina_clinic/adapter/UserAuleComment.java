/*
 * Plain holder for one comment entry: text, time, avatar path, user id, a float rating, a name and
 * a tag list. The six-argument constructor fills everything except tagArray.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import java.util.List;

public class UserAuleComment {

    public String content;//评论内容
    public String createtime;//评论时间
    public String iconpath;//头像路径
    public String id;//用户id
    public float leveltype;//评论等级
    public String name;//医生名字
    public List<String> tagArray;

    public UserAuleComment() {
    }

    /**
     * The Float rating is unboxed into the float field, so passing null throws a
     * NullPointerException.
     */
    public UserAuleComment(String content, String creaatetime, String iconpath, String id, Float leveltype, String name) {
        this.content = content;
        this.createtime = creaatetime;
        this.iconpath = iconpath;
        this.id = id;
        this.leveltype = leveltype;
        this.name = name;

    }

    @Override
    public String toString() {
        return "UserAuleComment [content=" + content + ", creaatetime=" + createtime + ", iconpath=" + iconpath + ", " +
                "id=" + id + ", leveltype=" + leveltype + ", name=" + name + "]";
    }
}
