/*
 * Serializable holder for the data object of the alert-activity reply, which AlertActivePaser
 * builds with fastjson's JSON.parseObject. The fields are public and also have getters and
 * setters, and the underscored names match the JSON keys such as activity_name and show_time. A
 * key missing from the JSON leaves its field null.
 */
package com.brameria.hshhylyh.healthrecord.bean;

import java.io.Serializable;

public class UserAlertActiveBean implements Serializable {

    public String activity_name;
    public String image_url;
    public String jump_url1;


    /**
     * Lists all four fields, including show_time, which is declared at the end of the class.
     */
    @Override
    public String toString() {
        return "UserAlertActiveBean{" +
                "activity_name='" + activity_name + '\'' +
                ", image_url='" + image_url + '\'' +
                ", jump_url1='" + jump_url1 + '\'' +
                ", show_time='" + show_time + '\'' +
                '}';
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getJump_url1() {
        return jump_url1;
    }

    public void setJump_url1(String jump_url1) {
        this.jump_url1 = jump_url1;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    /**
     * Declared after its accessors but part of the same data set; toString and the show_time
     * getter and setter read and write it.
     */
    public String show_time;

}
