/*
 * Serializable question detail that GetQADetailParser maps from the resultdata object; the
 * medicons array in that object has no field here and is parsed separately into a MediconsBean
 * list on the response.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

public class QAdetailBean implements Serializable {

    /**
     * An explicit serialVersionUID keeps serialized forms readable while it stays unchanged;
     * altering it makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -6933666148983270129L;
    public String accountid;// 帐号id
    public String id;// id
    public String consultid;// 患者咨询id
    public String consultdesc; // 咨询说明
    public String medcode;// 医信云索引
    public String createtime;// 创建时间
    public String updatetime; // 更新时间
    public String username;
    public String userhead;
    public String usermobile;
    public String sexValue;
    public String userage;

    /**
     * Prints all twelve fields in declaration order.
     */
    @Override
    public String toString() {
        return "QAdetailBean [accountid=" + accountid + ", id=" + id
                + ", consultid=" + consultid + ", consultdesc=" + consultdesc
                + ", medcode=" + medcode + ", createtime=" + createtime
                + ", updatetime=" + updatetime + ", username=" + username
                + ", userhead=" + userhead + ", usermobile=" + usermobile
                + ", sexValue=" + sexValue + ", userage=" + userage + "]";
    }

}
