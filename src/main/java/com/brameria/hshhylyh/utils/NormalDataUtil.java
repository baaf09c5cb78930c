/*
 * Static lookups for staff data: getDoctorDept turns a staff title code into its display label,
 * and getStaffType reads the staff type of the application's current user info.
 */
package com.brameria.hshhylyh.utils;

import com.brameria.hshhylyh.application.SoftApplication;

import java.util.HashMap;
import java.util.Map;

public class NormalDataUtil {


    // Maps a staff title code to its display name
    public static String getDoctorDept(String stafftypei) {
        // The table is rebuilt on each call and searched entry by entry; a code not in it, such as
        // "1090", returns an empty string.
        Map<String, String> map = new HashMap();
        map.put("1085", "护士");
        map.put("1086", "护师");
        map.put("1087", "主管护师");
        map.put("1088", "副主任护师 ");
        map.put("1089", "主任护师");
        map.put("1081", "住院医师 ");
        map.put("1082", "主治医师 ");
        map.put("1083", "副主任医师 ");
        map.put("1084", "主任医师 ");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (stafftypei.equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        return "";
    }

    public static String getStaffType(boolean isDoctor) {
        return SoftApplication.softApplication.getUserInfo().stafftype;
    }

}
