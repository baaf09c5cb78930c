/*
 * Serializable area entry whose parentid links it to its parent area.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class CityItemBean implements Serializable {
    private static final long serialVersionUID = -512442158154798348L;
    public String areacode;
    public String areaname;
    public String id;
    public String parentid;
    /**
     * Selection state kept beside the area fields; it starts false.
     */
    public boolean isSelect = false;
}
