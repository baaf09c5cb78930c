package com.brameria.hshhylyh.mainc_community.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;

/**创建小组
 * 
 *
 */
public class CreatesubjectResponse extends BaseResponse{
	 
}
