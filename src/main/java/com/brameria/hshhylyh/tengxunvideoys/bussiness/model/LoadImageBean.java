/*
 * Holds one public string field, data, with no behavior.
 */
package com.brameria.hshhylyh.tengxunvideoys.bussiness.model;

public class LoadImageBean {
    public  String data ;
}
