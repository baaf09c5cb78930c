/*
 * Offers one static method that takes a title string.
 */
package com.brameria.hshhylyh.util;

public class BuryingPointUtil {
    public static void setBuryingPoint(String title) {
    }
}
