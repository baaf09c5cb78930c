/*
 * Prints to standard output only while DEBUG is true: either an object, or a message prefixed by a
 * tag or a class's simple name and a colon.
 */
package com.brameria.hshhylyh.util;

public class DebugUtils {
	
	public static final boolean DEBUG = true;
	
	public static void print(Object o) {
		if (DEBUG) {
			System.out.println(o);
		}
	}
	
	public static void print(String tag, String o) {
		if (DEBUG) {
			System.out.println(tag+":"+o);
		}
	}
	
	public static void print(Class<?> clz, String o) {
		if (DEBUG) {
			System.out.println(clz.getSimpleName()+":"+o);
		}
	}
	
}
