/*
 * Fills a HomeServiceDateReponse from a reply that holds "code", "msg" and two arrays:
 * "guideimages1" as GuideImageListviewInfoBean items and "menulist" as HomePageMenuInfoBean items.
 */
package com.brameria.hshhylyh.maina_clinic.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.GuideImageListviewInfoBean;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageMenuInfoBean;
import com.brameria.hshhylyh.maina_clinic.response.HomeServiceDateReponse;

import java.util.ArrayList;

public class HomeServiceDateParser extends BaseParser<HomeServiceDateReponse> {

	@Override
	public HomeServiceDateReponse parse(String jsonData) {
		HomeServiceDateReponse response = null;
		try {
			response = new HomeServiceDateReponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.code = jsonObject.getInteger("code");
			response.msg = jsonObject.getString("msg");
			// The lists are parsed in order, so if "guideimages1" fails, "menulist" is never read
			// and both lists stay unset while code and msg are kept.
			response.guideimages1 = JSONObject.parseArray(jsonObject.getString("guideimages1"), GuideImageListviewInfoBean.class);
			response.menulist = (ArrayList<HomePageMenuInfoBean>) JSONObject.parseArray(jsonObject.getString("menulist"), HomePageMenuInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
