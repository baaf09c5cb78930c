/*
 * Serializable reference text for a symptom, with level and linenum kept as strings beside the
 * content.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 疾病参考
 * 
 *
 */
public class SicknessReference implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * level 0 symptomid S3003 linenum 0 
	 * content 急性暴发性具有特定的流行病学史和临床表现者可诊断为慢性疾病急性发作。如慢性阻塞性肺病急性发作，支气管哮喘急性发作等。
	 */
	public String level;
	/**
	 * A string, so sorting by it as text puts "10" before "2"; parse it first for numeric order.
	 */
	public String symptomid;
	public String linenum;
	public String content;

	@Override
	public String toString() {
		return "SicknessReference [level=" + level + ", symptomid=" + symptomid + ", linenum=" + linenum + ", content=" + content + "]";
	}

}
