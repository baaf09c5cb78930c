/*
 * Response envelope whose data is a single boolean outcome next to code and msg.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

public class ChooseBankCardBean {

    public int code;
    public String msg;
    public boolean data;
}
