/*
 * Pairs a text with a checked flag, which WeekAdapter reads and flips.
 */
package com.brameria.hshhylyh.main.bean;

public class CheckBoxBean {

    public boolean check ;
    public String desc;
}
