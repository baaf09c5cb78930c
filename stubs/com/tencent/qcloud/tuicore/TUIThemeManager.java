// Stand-in for TUICore of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuicore): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.util.TypedValue;

/**
 * Resolves kit theme attributes. When the current theme does not set the attribute, the resource
 * of the same name in the app's colors is used (the kit's light-theme default).
 */
public class TUIThemeManager {
    public static int getAttrResId(Context context, int attrId) {
        if (context == null || attrId == 0) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrId, typedValue, true) && typedValue.resourceId != 0) {
            return typedValue.resourceId;
        }
        try {
            String name = context.getResources().getResourceEntryName(attrId);
            return context.getResources().getIdentifier(name, "color", context.getPackageName());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
