/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.brameria.hshhylyh.im.bean;

public class UpdateVideoRecordBean {

}
