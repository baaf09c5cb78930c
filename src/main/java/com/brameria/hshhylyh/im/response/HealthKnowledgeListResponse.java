/*
 * Holds the articles of one health-knowledge category, together with the address prefix for their
 * detail pages, as filled by the list parser; toString prints both fields for logging.
 */
package com.brameria.hshhylyh.im.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.im.bean.HealthKnowledgeListInfoBean;

import java.util.List;

/**
 * 某一分类下的健康知识文章 (/newsNurse/teachbytypeid)：HealthKnowledgeListParser 填充。
 */
public class HealthKnowledgeListResponse extends BaseResponse {
	private static final long serialVersionUID = -5170092316680622847L;
	/**
	 * 文章详情页的地址前缀
	 */
	public String infourl;
	/**
	 * null when the reply had no teachs array.
	 */
	public List<HealthKnowledgeListInfoBean> teachsList;

	@Override
	public String toString() {
		return "HealthKnowledgeListResponse [infourl=" + infourl + ", teachsList=" + teachsList + "]";
	}
}
