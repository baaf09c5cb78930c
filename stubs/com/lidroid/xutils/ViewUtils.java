/*
 * Stand-in for com.lidroid.xutils.ViewUtils (xUtils 2, com.lidroid): not served by any registry
 * here; only the members this app calls.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Fills the @{@link ViewInject} fields of an object with the views of those ids. Fields whose id
 * is not found keep their value, so a later inject against another view tree does not clear them.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Looks the ids up in the Activity's content. */
    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Looks the ids up under view. */
    public static void inject(View view) {
        inject(view, view);
    }

    /** Fills handler's fields with the views found under view. */
    public static void inject(Object handler, View view) {
        if (handler == null || view == null) {
            return;
        }
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            // Only @ViewInject fields are filled in this stub; xUtils 2 also binds event
            // annotations such as @OnClick on methods.
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View found = view.findViewById(inject.value());
                if (found == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, found);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.e("ViewUtils", "cannot inject " + field, e);
                }
            }
        }
    }
}
