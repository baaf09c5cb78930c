/*
 * Serializable doctor income line with patient, time, charged and actual money, discount,
 * earnings, item, price, quantity, spec and unit, all strings; it has no toString override.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class IncomeDoctorDetail implements Serializable{
	private static final long serialVersionUID = 1L;
	public String patientname;
	public String incometime;
	public String actualmoney;
	public String chargemoney;
	public String daybook;
	public String discount;
	public String earnings;
	public String itemname;
	public String price;
	public String quantity;
	public String spec;
	public String unit;
}
