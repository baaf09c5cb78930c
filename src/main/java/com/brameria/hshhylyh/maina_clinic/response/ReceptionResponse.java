/*
 * Response bean that holds a list of Reception records; OrderActivity reads mReceptions, treats
 * null as empty and treats 20 entries as a full page.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.Reception;

import java.util.ArrayList;

public class ReceptionResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    public ArrayList<Reception> mReceptions;

    @Override
    public String toString() {
        return "ReceptionResponse [mReceptions=" + mReceptions + "]";
    }
}
