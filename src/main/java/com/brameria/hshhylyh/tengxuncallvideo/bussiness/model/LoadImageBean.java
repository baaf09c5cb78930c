/*
 * Holds one public string field, data, with no parsing or checks.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness.model;

public class LoadImageBean {
    public String data;
}
