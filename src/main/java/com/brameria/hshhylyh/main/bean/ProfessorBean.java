/*
 * Holds a response listing code entries. Each entry ties a category, given as typeID and typeName,
 * to a numeric codeID and a codeValue, with cataName as its label. In the sample, codeIDs rise
 * from 1001 and each typeID appears once, so there a typeID picks out a single entry.
 */
package com.brameria.hshhylyh.main.bean;

import java.util.List;

public class ProfessorBean {

    /**
     * code : 200
     * data : [{"cataName":"参加工作","codeID":1001,"codeValue":"2","typeID":"Workdate","typeName":"工作日期"},{"cataName":"工作地城市","codeID":1002,"codeValue":"3","typeID":"city","typeName":"城市"},{"cataName":"身份编码","codeID":1003,"codeValue":"1","typeID":"PreferedLevel","typeName":"级别定义"},{"cataName":"地点","codeID":1004,"codeValue":"1","typeID":"place","typeName":"诊所地址"},{"cataName":"性别","codeID":1005,"codeValue":"1","typeID":"Sex","typeName":"性别"},{"cataName":"挂号费","codeID":1006,"codeValue":"6","typeID":"bespeak","typeName":"预约信息"},{"cataName":"科室编码","codeID":1007,"codeValue":"8","typeID":"Departmentcoding","typeName":"科室编码"},{"cataName":"称谓","codeID":1008,"codeValue":"100","typeID":"Title","typeName":"称谓"},{"cataName":"毕业院校","codeID":1009,"codeValue":"河南科技大学","typeID":"Graduatefrom","typeName":"毕业院校"},{"cataName":"进修经历","codeID":1010,"codeValue":"2","typeID":"XXJL","typeName":"进修经历"},{"cataName":"职称","codeID":1011,"codeValue":"主治","typeID":"ZC","typeName":"职称"},{"cataName":"呼叫排名","codeID":1012,"codeValue":"1","typeID":"phonecallrank","typeName":"电话呼叫比例"},{"cataName":"学历","codeID":1013,"codeValue":"3","typeID":"Degree","typeName":"学历"},{"cataName":"学位","codeID":1014,"codeValue":"1","typeID":"xw","typeName":"学位"},{"cataName":"职务","codeID":1015,"codeValue":"7","typeID":"zw","typeName":"职务"},{"cataName":"邀约码","codeID":1105,"codeValue":"6","typeID":"yym","typeName":"邀约码"}]
     * message : ok
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * cataName : 参加工作
         * codeID : 1001
         * codeValue : 2
         * typeID : Workdate
         * typeName : 工作日期
         */

        public String cataName;
        /**
         * codeID is an int, while typeID is a text key such as Workdate or city.
         */
        public int codeID;
        /**
         * codeValue is a string and, in the sample, carries numeric text in some entries and words
         * in others.
         */
        public String codeValue;
        public String typeID;
        public String typeName;
    }
}
