/*
 * Pairs a url string with an int field named idCard.
 */
package com.brameria.hshhylyh.main.bean;

public class IdCardUrlBean {

    public String url;
    public int idCard;
}
