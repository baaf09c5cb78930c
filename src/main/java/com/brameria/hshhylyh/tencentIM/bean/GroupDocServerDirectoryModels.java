/*
 * Plain data holder for one directory entry listed in GroupMemberBean.docServerDirectoryModels. It
 * holds an id, a name, icon and jump URLs, a sort value and a price list. Every field starts null
 * and changes only through its setter.
 */
package com.brameria.hshhylyh.tencentIM.bean;

import java.util.List;

public class GroupDocServerDirectoryModels {

    private String id;

    private String name;

    private String iconurl;

    private String jumpurl;

    /**
     * The sort value is held as a String, so ordering entries by it numerically needs parsing
     * first; string comparison puts "10" before "9".
     */
    private String sort;

    private List<Double> priceList;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setPriceList(List<Double> priceList) {
        this.priceList = priceList;
    }

    public List<Double> getPriceList() {
        return priceList;
    }


}
