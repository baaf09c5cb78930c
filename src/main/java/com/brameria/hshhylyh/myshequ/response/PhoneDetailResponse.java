/*
 * Holds a phone order detail reply: code and message, a list of image entries and one
 * OrderDetailBean, all public so a parser can fill them directly.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.myshequ.bean.ImgListBean;
import com.brameria.hshhylyh.myshequ.bean.OrderDetailBean;

import java.util.List;

public class PhoneDetailResponse extends BaseResponse {

    private static final long serialVersionUID = -4204190186970572545L;
    public String code;
    public String msg;
    public List<ImgListBean> imgList;
    public OrderDetailBean orderDetailBean;
    @Override
	public String toString() {
		return "PhoneDetailResponse [code=" + code + ", msg=" + msg
				+ ", imgList=" + imgList + ", orderDetailBean="
				+ orderDetailBean + "]";
	}
    
}
