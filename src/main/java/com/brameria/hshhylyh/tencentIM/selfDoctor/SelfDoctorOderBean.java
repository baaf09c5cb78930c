/*
 * Holds one orders response: a code and message, plus data with a total and a list of orders.
 * SelfDoctorOrderListFragment fills only the inner order items, building them from IM group info
 * rather than from this envelope.
 */
package com.brameria.hshhylyh.tencentIM.selfDoctor;

import java.util.ArrayList;
import java.util.List;

/**
 * 私人护士（图文）订单列表
 */
public class SelfDoctorOderBean {
    /**
     * Result code and message of the response; not read by the list fragment.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page-level data: a total count and the orders themselves.
     */
    public static class DataBean {
        private int total;
        /**
         * Starts as an empty list, so getList is never null unless setList is given null.
         */
        private List<ListBean> list = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 一个订单：对应一个 IM 群（groupId）
         */
        public static class ListBean {
            /**
             * The fragment passes this value as both groupId and chatId when it opens the group
             * chat.
             */
            private String groupId;
            /**
             * Filled by the fragment with the group's face URL.
             */
            private String patientImage;
            private String patientName;
            /**
             * Gender and age stay as the raw text of the group's custom fields patient_sex and
             * patient_age, and read "" when those are absent.
             */
            private String patientGender;
            private String patientAge;
            /**
             * 服务内容
             */
            private String service;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getPatientImage() {
                return patientImage;
            }

            public void setPatientImage(String patientImage) {
                this.patientImage = patientImage;
            }

            public String getPatientName() {
                return patientName;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public String getPatientGender() {
                return patientGender;
            }

            public void setPatientGender(String patientGender) {
                this.patientGender = patientGender;
            }

            public String getPatientAge() {
                return patientAge;
            }

            public void setPatientAge(String patientAge) {
                this.patientAge = patientAge;
            }

            public String getService() {
                return service;
            }

            public void setService(String service) {
                this.service = service;
            }
        }
    }
}
