/*
 * Stand-in for com.lidroid.xutils.view.annotation.ViewInject (xUtils 2, com.lidroid): not served by
 * any registry here; only the members this app calls.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The id of the view that ViewUtils.inject puts into this field. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int value();
}
