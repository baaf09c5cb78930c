/*
 * Describes one file field of a multipart upload: the field name, the file name and content type
 * sent with each part, and the streams whose bytes become the parts. UpLoadImageHelper.send turns
 * each stream into one part under the same field and file name, then closes the streams after
 * reading them.
 */
package com.brameria.hshhylyh.framework.uploadimage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传的文件: the multipart field name, one or more streams and the file name sent with them.
 */
public class FormFile {

	/** 表单字段名, e.g. "file", "files", "backgroundpic" */
	private String parameterName;
	/** 文件名 */
	private String fileName;
	/** 内容类型 */
	private String contentType = "image/jpeg";
	/**
	 * Never null. Null constructor arguments leave it empty, and both constructors add into this
	 * object's own list instead of keeping the caller's list.
	 */
	private List<InputStream> inputStreams = new ArrayList<InputStream>();

	public FormFile(String parameterName, InputStream inputStream, String fileName) {
		this.parameterName = parameterName;
		this.fileName = fileName;
		if (inputStream != null) {
			inputStreams.add(inputStream);
		}
	}

	public FormFile(String parameterName, List<InputStream> inputStreams, String fileName) {
		this.parameterName = parameterName;
		this.fileName = fileName;
		if (inputStreams != null) {
			this.inputStreams.addAll(inputStreams);
		}
	}

	public String getParameterName() {
		return parameterName;
	}

	/**
	 * 文件名; a path is reduced to its last part.
	 */
	public String getFileName() {
		if (fileName == null || fileName.length() == 0) {
			// Examples: null or "" gives "image.jpg", "/sdcard/DCIM/a.jpg" gives "a.jpg", and
			// "dir/" gives "".
			return "image.jpg";
		}
		int slash = fileName.lastIndexOf('/');
		return slash >= 0 ? fileName.substring(slash + 1) : fileName;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public List<InputStream> getInputStreams() {
		return inputStreams;
	}

	public InputStream getInputStream() {
		// Returns only the first stream, or null when none was given.
		return inputStreams.isEmpty() ? null : inputStreams.get(0);
	}
}
