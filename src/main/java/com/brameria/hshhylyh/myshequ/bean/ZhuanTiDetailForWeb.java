/*
 * Holds the detail of one topic, with name, content, comment, one path string and ishot, all as
 * strings, and a toString that prints every field.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class ZhuanTiDetailForWeb implements Serializable {
	private static final long serialVersionUID = -8193947374049078565L;
	public String comment;
	public String content;
	public String ishot;
	public String path;
	public String name;
	@Override
	public String toString() {
		return "ZhuanTiDetailForWeb [comment=" + comment + ", content="
				+ content + ", ishot=" + ishot + ", path=" + path + ", name="
				+ name + "]";
	}

}
