/*
 * Carries the health-knowledge categories read from a server reply; callers must allow for a null
 * list, and toString only prints it.
 */
package com.brameria.hshhylyh.im.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.im.bean.HealthKnowledgeBean;

import java.util.List;

/**
 * 健康知识分类 (/newsNurse/teach)：HealthKnowledgeParser 从 teachTypes 数组填充。
 */
public class HealthKnowledgeResponse extends BaseResponse {
	private static final long serialVersionUID = 8105574330293915047L;
	/**
	 * null when the reply had no teachTypes array.
	 */
	public List<HealthKnowledgeBean> healthList;

	@Override
	public String toString() {
		return "HealthKnowledgeResponse [healthList=" + healthList + "]";
	}
}
