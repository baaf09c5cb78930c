/*
 * Reply bean holding the data string that LoadFileParser copies from JSON.
 */
package com.brameria.hshhylyh.face.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

public class LoadFileResponse extends BaseResponse {

	public String data;
	
	public String code;

}
