/*
 * Holds a title and a list of data entries, each carrying its own list of picture paths.
 */
package com.brameria.hshhylyh.main.bean;

import java.util.List;

public class CertificateBean {

    /**
     * title : 资格证书类型，医生
     */

    public String title;
    public List<DataBean> data;

    public static class DataBean {
        public List<PicBean> pic;

        public static class PicBean {
            /**
             * image_path :
             */

            public String image_path;
        }
    }
}
