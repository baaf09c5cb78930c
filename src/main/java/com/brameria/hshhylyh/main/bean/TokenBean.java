/*
 * Holds a token and an is_expert value, both as strings, in a Serializable class.
 */
package com.brameria.hshhylyh.main.bean;

import java.io.Serializable;

public class TokenBean implements Serializable {

    private static final long serialVersionUID = -6273256164143432808L;
    public String    token;
    public String is_expert;
}
