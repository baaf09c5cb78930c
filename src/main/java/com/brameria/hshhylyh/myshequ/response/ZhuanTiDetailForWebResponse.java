/*
 * ZhuanTiDetailForWebParser fills this: it binds the dissertation object and copies infourl next
 * to the inherited code and msg.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.myshequ.bean.ZhuanTiDetailForWeb;

public class ZhuanTiDetailForWebResponse extends BaseResponse {
	private static final long serialVersionUID = 6056273989242924268L;
	public ZhuanTiDetailForWeb dissertation;
	public String infourl;

}
