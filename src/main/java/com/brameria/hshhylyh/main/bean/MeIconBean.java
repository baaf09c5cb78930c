/*
 * Pairs an int field named pic with a content string.
 */
package com.brameria.hshhylyh.main.bean;

public class MeIconBean {
    public int pic;
    public String content;
}
