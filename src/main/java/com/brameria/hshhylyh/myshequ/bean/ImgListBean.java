/*
 * Holds the full and small URLs of one image; unlike ImgLiseBean it carries no Drawable or flag,
 * and it declares a serialVersionUID.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class ImgListBean implements Serializable {
	private static final long serialVersionUID = -1230488455644093545L;
	public String smallImgUrl;
	public String imgurl;
	@Override
	public String toString() {
		return "ImgListBean [smallImgUrl=" + smallImgUrl + ", imgurl=" + imgurl
				+ "]";
	}

}
