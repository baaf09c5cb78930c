/*
 * Holds a response whose data is left typed as Object.
 */
package com.brameria.hshhylyh.main.bean;

public class MessageInfoBean {
//    {"code":"200","data":{},"message":"ok"}
    public int code;
    //TODO 具体数据是什么样子？
    public Object data;
    public String message;
}
