/*
 * A minimal holder pairing an opt value with a bookedId.
 */
package com.brameria.hshhylyh.receiver.response;

public class JpushBean
		{
			public String opt;
			public String bookedId;
		}
