/*
 * Callback contract that hands a LinkedHashMap of data to a click handler.
 */
package com.brameria.hshhylyh.tencentIM.group;

import java.util.LinkedHashMap;

public interface ChatClickListener {
    public void onClick(LinkedHashMap linkedHashMap);
}
