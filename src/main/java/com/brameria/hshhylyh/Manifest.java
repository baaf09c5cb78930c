/*
 * Exposes one custom permission name as a string constant, nested under a permission class.
 */
package com.brameria.hshhylyh;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brameria.hshhylyh.permission.JPUSH_MESSAGE";
    }
}
