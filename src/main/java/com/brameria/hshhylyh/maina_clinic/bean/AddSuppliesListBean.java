/*
 * Holds one supply line item as public fields, with getter and setter pairs only for
 * suppliesamount and count. Because the fields are public, the accessors and direct field writes
 * reach the same values. The price is kept as the string suppliesprice rather than as a number.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

public class AddSuppliesListBean {

    public String createtime;
    public int id;
    public int suppliesamount;
    public String updatetime;
    public String suppliesmeaureunit;
    public String suppliesunit;
    public String suppliesname;
    public int tag;
    public String bookedid;
    public String suppliesspecification;
    public String suppliesprice;
    public int suppliesid;
    /**
     * Kept apart from suppliesamount; setCount and setSuppliesamount each change only their own
     * field.
     */
    public int count;

    public int getSuppliesamount() {
        return suppliesamount;
    }

    public void setSuppliesamount(int suppliesamount) {
        this.suppliesamount = suppliesamount;
    }

    /**
     * Lists every field except count.
     */
    @Override
    public String toString() {
        return "AddSuppliesListBean{" +
                "createtime='" + createtime + '\'' +
                ", id=" + id +
                ", suppliesamount=" + suppliesamount +
                ", updatetime='" + updatetime + '\'' +
                ", suppliesmeaureunit='" + suppliesmeaureunit + '\'' +
                ", suppliesunit='" + suppliesunit + '\'' +
                ", suppliesname='" + suppliesname + '\'' +
                ", tag=" + tag +
                ", bookedid='" + bookedid + '\'' +
                ", suppliesspecification='" + suppliesspecification + '\'' +
                ", suppliesprice='" + suppliesprice + '\'' +
                ", suppliesid=" + suppliesid +
                '}';
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
