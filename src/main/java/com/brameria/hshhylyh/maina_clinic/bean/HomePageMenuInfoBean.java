/*
 * Carries one menu entry of twelve string fields between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in the same order through the setters. The two lists must therefore change together: a field
 * added to only one of them shifts every later value into the wrong field. All fields except
 * createtime are private behind getter and setter pairs; createtime is public and wrapped as well.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageMenuInfoBean implements Parcelable {
    /**
     * Parcelable does not read this value; it is only returned by getSerialversionuid.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Static creator that Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<HomePageMenuInfoBean> CREATOR =
            new Parcelable.Creator<HomePageMenuInfoBean>() {
                // Reads twelve strings in the order writeToParcel wrote them: createtime, id,
                // sort, clienttype, signforclient, menuname, iscomm, menuurl, menuicon, isuse,
                // menustatus, menumsg. A null that was written comes back as null.
                @Override
                public HomePageMenuInfoBean createFromParcel(Parcel source) {
                    HomePageMenuInfoBean bean = new HomePageMenuInfoBean();
                    bean.setCreatetime(source.readString());
                    bean.setId(source.readString());
                    bean.setSort(source.readString());
                    bean.setClienttype(source.readString());
                    bean.setSignforclient(source.readString());
                    bean.setMenuname(source.readString());
                    bean.setIscomm(source.readString());
                    bean.setMenuurl(source.readString());
                    bean.setMenuicon(source.readString());
                    bean.setIsuse(source.readString());
                    bean.setMenustatus(source.readString());
                    bean.setMenumsg(source.readString());
                    return bean;
                }

                // Lets Android allocate a typed array when a list of these beans is unparcelled;
                // its entries start as null.
                @Override
                public HomePageMenuInfoBean[] newArray(int size) {
                    return new HomePageMenuInfoBean[size];
                }
            };
    public String createtime;//创建时间
    private String id;
    private String sort; //排序编码
    private String clienttype;
    private String signforclient;
    private String menuname; //名称，用于页面展示
    private String iscomm; //"0"： 内部H5 ，"1"   外部H5，"2" 原生页面
    private String menuurl;
    private String menuicon;
    private String isuse; //1：有效，0：无效

    private String menustatus;

    private String menumsg;

    public String getMenustatus() {
        return menustatus;
    }

    public void setMenustatus(String menustatus) {
        this.menustatus = menustatus;
    }

    public String getMenumsg() {
        return menumsg;
    }

    public void setMenumsg(String menumsg) {
        this.menumsg = menumsg;
    }

    /**
     * Lists eleven fields; menumsg is left out.
     */
    @Override
    public String toString() {
        return "HealthRecordMenuBean [createtime=" + createtime + ", id=" + id + ", sort=" + sort + ", clienttype="
                + clienttype + ", signforclient=" + signforclient + ", menuname=" + menuname + ", iscomm=" + iscomm
                + ", menuurl=" + menuurl + ", menuicon=" + menuicon + ", isuse=" + isuse + ", menunstatus="
                + menustatus + "]";
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getSignforclient() {
        return signforclient;
    }

    public void setSignforclient(String signforclient) {
        this.signforclient = signforclient;
    }

    public String getMenuname() {
        return menuname;
    }

    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }

    public String getIscomm() {
        return iscomm;
    }

    public void setIscomm(String iscomm) {
        this.iscomm = iscomm;
    }

    public String getMenuurl() {
        return menuurl;
    }

    public void setMenuurl(String menuurl) {
        this.menuurl = menuurl;
    }

    public String getMenuicon() {
        return menuicon;
    }

    public void setMenuicon(String menuicon) {
        this.menuicon = menuicon;
    }

    public String getIsuse() {
        return isuse;
    }

    public void setIsuse(String isuse) {
        this.isuse = isuse;
    }

    /**
     * Returns the same CREATOR instance that Android uses.
     */
    public static Parcelable.Creator<HomePageMenuInfoBean> getCreator() {
        return CREATOR;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes each field as a string, menumsg last; keep this order equal to the
     * reads in createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createtime);
        dest.writeString(id);
        dest.writeString(sort);
        dest.writeString(clienttype);
        dest.writeString(signforclient);
        dest.writeString(menuname);
        dest.writeString(iscomm);
        dest.writeString(menuurl);
        dest.writeString(menuicon);
        dest.writeString(isuse);
        dest.writeString(menustatus);
        dest.writeString(menumsg);
    }
}
