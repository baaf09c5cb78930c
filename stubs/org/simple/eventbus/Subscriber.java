/*
 * Stand-in for org.simple.eventbus.Subscriber (AndroidEventBus, org.simple:androideventbus): not
 * served by any registry here; only the members this app calls.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-argument method that receives the events posted with its tag whose type fits its
 * parameter. Delivery is on the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * Unlike the library's annotation, this one has no thread mode.
     */
    String tag() default EventBus.DEFAULT_TAG;
}
