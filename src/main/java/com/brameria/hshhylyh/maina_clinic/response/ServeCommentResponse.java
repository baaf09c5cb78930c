/*
 * Response bean that holds a list of ServeComment entries over the BaseResponse fields, with a
 * toString that prints the list for logging.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.ServeComment;

import java.util.ArrayList;

public class ServeCommentResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public ArrayList<ServeComment> serveComments;

	@Override
	public String toString() {
		return "ServeCommentResponse [serveComments=" + serveComments + "]";
	}
}
