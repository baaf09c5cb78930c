/*
 * Holds one path string and nothing else.
 */
package com.brameria.hshhylyh.main.bean;

public class IdCardBean {

        public String path;
}
