/*
 * Parses the splash-picture response into the home-page response type, filling only code, msg and
 * guideimages1; no other field of the response is set here.
 */
package com.brameria.hshhylyh.splash;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.maina_clinic.bean.GuideImageListviewInfoBean;
import com.brameria.hshhylyh.maina_clinic.response.HomeServiceDateReponse;

/**
 * 启动页背景图 (RequestMaker.getSplashPic, GET_GUIDE with queryStep guide_backgroud): the guide images
 * come in the same list as the home page's.
 */
public class SplashPageParser extends BaseParser<HomeServiceDateReponse> {

	@Override
	public HomeServiceDateReponse parse(String jsonData) {
		HomeServiceDateReponse response = null;
		// Any exception is swallowed. A failure after the object is built returns it partly filled
		// rather than null, so callers see whatever fields were set before the error.
		try {
			response = new HomeServiceDateReponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.code = jsonObject.getIntValue(ERROR_CODE);
			response.msg = jsonObject.getString(MSG);
			response.guideimages1 = JSONObject.parseArray(jsonObject.getString("guideimages1"), GuideImageListviewInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
