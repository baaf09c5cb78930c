/*
 * Serializable picture entry with fifteen string fields. Width, height and sort order are strings
 * too, so a caller parses them before using them as numbers.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class GuideImageListviewInfoBean implements Serializable {

    private static final long serialVersionUID = -5262022592724113532L;

    public String pictureurl;
    public String linkurl;
    public String type;
    public String redictType;
    public String parainfo;
    public String clienttype;
    public String picposition;
    public String picwidth;
    public String picheighth;
    public String id;
    public String title;
    public String picaddr;
    public String sort;
    public String status;
    public String content;
}
