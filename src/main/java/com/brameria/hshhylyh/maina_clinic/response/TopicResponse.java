/*
 * Response bean that holds a list of Topic entries over the BaseResponse fields, with a toString
 * that prints the list.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.Topic;

import java.util.ArrayList;

public class TopicResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public ArrayList<Topic> mTopics;

	@Override
	public String toString() {
		return "TopicResponse [mTopics=" + mTopics + "]";
	}
}
