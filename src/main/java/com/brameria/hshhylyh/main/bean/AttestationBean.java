/*
 * Holds a single name string and nothing else.
 */
package com.brameria.hshhylyh.main.bean;

public class AttestationBean {

        public String name;

}
