/*
 * Plain mutable video record; the no-argument constructor leaves every field at its default.
 */
package com.brameria.hshhylyh.im.domain;

public class VideoEntity {
	public VideoEntity() {
		
	}
	public int ID;
	public String title;
	public int duration;
	public int size;
	public String filePath;
}
