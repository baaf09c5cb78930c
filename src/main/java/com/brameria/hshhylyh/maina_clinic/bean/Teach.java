/*
 * Serializable teaching entry of three strings, catalog, content and id, with a toString for
 * logging.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 教学
 *
 */
public class Teach implements Serializable {
	/**
	 * A fixed UID of 1 keeps serialized entries readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * catalog 试听
	 * content 不会抽风就行
	 * id 1
	 */
	public String catalog;
	public String content;
	public String id;
	
	@Override
	public String toString() {
		return "Teach [catalog=" + catalog + ", content=" + content + ", id=" + id + "]";
	}
}
