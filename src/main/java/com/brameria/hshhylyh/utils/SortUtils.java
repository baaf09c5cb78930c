/*
 * Sorts a list of Chinese weekday names into Monday-to-Sunday order in place.
 */
package com.brameria.hshhylyh.utils;

import java.util.ArrayList;
import java.util.List;

public class SortUtils {

    // Reorders the list in place from Monday to Sunday
    public static void weekSort(List<String> sourceList) {
        if (sourceList == null || sourceList.size() == 0) return;
        // Rebuilds the list by testing the seven names in week order, so each present day appears
        // once and anything else is dropped; e.g. [周三, 周一, 周三, x] becomes [周一, 周三].
        List<String> tmpList = new ArrayList<>();
        if (sourceList.contains("周一")) {
            tmpList.add("周一");
        }
        if (sourceList.contains("周二")) {
            tmpList.add("周二");
        }
        if (sourceList.contains("周三")) {
            tmpList.add("周三");
        }
        if (sourceList.contains("周四")) {
            tmpList.add("周四");
        }
        if (sourceList.contains("周五")) {
            tmpList.add("周五");
        }
        if (sourceList.contains("周六")) {
            tmpList.add("周六");
        }
        if (sourceList.contains("周日")) {
            tmpList.add("周日");
        }
        // Clearing and refilling keeps the caller's list object, so that list must be modifiable.
        sourceList.clear();
        sourceList.addAll(tmpList);
    }

}
