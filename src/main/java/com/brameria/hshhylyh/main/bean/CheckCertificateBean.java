/*
 * Holds a response whose data nests its own code, message and type, separate from the outer code
 * and message.
 */
package com.brameria.hshhylyh.main.bean;

public class CheckCertificateBean {

    /**
     * code : 200
     * data : {"message":"请注意资格证书类型，目前只有护士拥有资格证书","code":200001,"type":"护士"}
     * message : ok
     */


    public int code;
    public DataBean data;
    public String message;

    public static  class DataBean{


        public int code;
        public String message;
        public String type;
    }

}
