/*
 * One id and name pair; HealthKnowledgeParser fills a list of these from the teachTypes array.
 */
package com.brameria.hshhylyh.im.bean;

import java.io.Serializable;

public class HealthKnowledgeBean implements Serializable {
	private static final long serialVersionUID = -2919301546501371358L;
	public String id;
	public String name;
}
