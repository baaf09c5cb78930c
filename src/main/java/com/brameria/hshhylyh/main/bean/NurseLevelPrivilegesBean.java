package com.brameria.hshhylyh.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 特权
 */

public class NurseLevelPrivilegesBean implements Serializable{


    /**
     * code : 200
     * data : [{"level":1,"levelName":"美丽天使","needPoints":6000,"levelPrivileges":[{"privilegeDescribe":"1.专属护士服 2.全国通用 3.线下售卖","title":"[standard]专属护士服 2.全国通用 3.线下售卖"},{"privilegeDescribe":"1.专属护士服 2.全国通用 3.线下售卖","title":"[plus]1.专属护士服 2.全国通用 3.线下售卖"},{"privilegeDescribe":"1.专属护士服 2.全国通用 3.线下售卖","title":"[plus]1.专属护士服 2.全国通用 3.线下售卖"}]}]
     * message : 查询成功
     */

    public int code;
    public String message;
    public List<DataBean> data;

    /**
     * One level with its points threshold. In the sample, level 1 needs 6000 points.
     */
    public static class DataBean implements Serializable{
        /**
         * level : 1
         * levelName : 美丽天使
         * needPoints : 6000
         * privilegeDescribe"1.专属护士服 2.全国通用 3.线下售卖","title":"1.专属护士服 2.全国通用 3.线下售卖","levelPrivileges : [{"privilegeDescribe":"1.专属护士服 2.全国通用 3.线下售卖","title":"1.专属护士服 2.全国通用 3.线下售卖"},{"privilegeDescribe":"1.专属护士服 2.全国通用 3.线下售卖","title":"1.专属护士服 2.全国通用 3.线下售卖"},{"privilegeDescribe":"1.专属护士服 2.全国通用 3.线下售卖","title":"1.专属护士服 2.全国通用 3.线下售卖"}]
         */

        public int level;
        public String levelName;
        public int needPoints;
        /**
         * Several privileges per level, each with a title and a description.
         */
        public List<ItemBean> levelPrivileges;

        public static class ItemBean implements Serializable{
            /**
             * privilegeDescribe : 1.专属护士服 2.全国通用 3.线下售卖
             * title : 1.专属护士服 2.全国通用 3.线下售卖
             */

            public String privilegeDescribe;
            /**
             * In the sample a title can start with a bracketed tag such as "[standard]" or
             * "[plus]" ahead of the text.
             */
            public String title;
        }
    }
}
