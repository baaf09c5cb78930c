/*
 * Holds one entry with public fields for its name, icons, introduction text and link. It orders
 * entries by the int sort field, so a sorted list comes out in ascending sort order.
 */
package com.brameria.hshhylyh.myshequ.bean;

public class AllhomecareBean implements Comparable<AllhomecareBean>{
	public String bookedservertime;
	public String icon;
	public int id;
	public String introduce;
	public String name;
	public String introduceurl;
	public String ishot;
	public String profit;
    public int sort;
    public String smallicon;//小图标
    public boolean ischecked;



    public int getSort() {
        return sort;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    @Override
    public String toString() {
        return "AllhomecareBean{" +
                "bookedservertime='" + bookedservertime + '\'' +
                ", icon='" + icon + '\'' +
                ", id=" + id +
                ", introduce='" + introduce + '\'' +
                ", name='" + name + '\'' +
                ", introduceurl='" + introduceurl + '\'' +
                ", ishot='" + ishot + '\'' +
                ", profit='" + profit + '\'' +
                '}';
    }
    @Override
    public int compareTo(AllhomecareBean another) {

        // Compares rather than subtracts, so extreme sort values cannot overflow. For sort 2
        // against 5 the result is -1. Equal sort values give 0 even for different entries, so a
        // sorted set keeps only one of them.
        return sort < another.sort ? -1 : (sort == another.sort ? 0 : 1);
    }
}
