/*
 * Pairs a slot id with its status string; VideoTimeAdapter2 fills one per slot.
 */
package com.brameria.hshhylyh.main.bean;

/**
 * 描述：提交时间的状态bean
 */


public class ChooseTimeBean {

    public String bookedTimeStatus;
    public String id;
}
