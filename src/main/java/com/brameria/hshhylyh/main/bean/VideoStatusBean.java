/*
 * Serializable holder for two string values, token and is_expert, with no logic of its own.
 */
package com.brameria.hshhylyh.main.bean;

import java.io.Serializable;

public class VideoStatusBean implements Serializable {

    private static final long serialVersionUID = -6273256164143432808L;
    public String token;
    public String is_expert;
}
