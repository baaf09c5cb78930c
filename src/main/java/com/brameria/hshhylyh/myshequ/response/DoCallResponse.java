/*
 * Holds a call reply's code, message and data as strings; toString prints code and msg but leaves
 * out data.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class DoCallResponse extends BaseResponse {

	private static final long serialVersionUID = 1738585875586357883L;
	public String code;
	public String msg;
	public String data;

    @Override
    public String toString() {
        return "DoCallResponse [code=" + code + ", msg=" + msg + "]";
    }

	
}
