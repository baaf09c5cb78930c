/*
 * Stand-in for org.simple.eventbus.EventBus (AndroidEventBus, org.simple:androideventbus): not
 * served by any registry here; only the members this app calls.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts events by tag to the @{@link Subscriber} methods of registered objects. A post reaches
 * every registered method whose tag equals the post's tag and whose parameter type accepts the
 * event (primitive parameters take their boxed values). Delivery happens on the main thread: at
 * once when posted there, otherwise through the main looper.
 */
public final class EventBus {

    public static final String DEFAULT_TAG = "default_tag";
    private static final String LOG_TAG = "EventBus";

    private static volatile EventBus sDefault;

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> paramType;

        Subscription(Object subscriber, Method method, Class<?> paramType) {
            this.subscriber = subscriber;
            this.method = method;
            this.paramType = paramType;
        }
    }

    /** tag -> subscriptions, in registration order. */
    private final Map<String, List<Subscription>> byTag = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (byTag) {
            if (isRegisteredLocked(subscriber)) {
                return;
            }
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                String name = c.getName();
                if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                        || name.startsWith("androidx.")) {
                    break;
                }
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber ann = m.getAnnotation(Subscriber.class);
                    if (ann == null || m.getParameterTypes().length != 1 || Modifier.isStatic(m.getModifiers())) {
                        continue;
                    }
                    if (overriddenBelow(subscriber.getClass(), c, m)) {
                        continue;
                    }
                    m.setAccessible(true);
                    List<Subscription> list = byTag.get(ann.tag());
                    if (list == null) {
                        list = new ArrayList<>();
                        byTag.put(ann.tag(), list);
                    }
                    list.add(new Subscription(subscriber, m, box(m.getParameterTypes()[0])));
                }
            }
        }
    }

    /** True when a subclass of declaring (up to leaf) declares the same method again. */
    private static boolean overriddenBelow(Class<?> leaf, Class<?> declaring, Method m) {
        for (Class<?> c = leaf; c != null && c != declaring; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(m.getName(), m.getParameterTypes());
                return true;
            } catch (NoSuchMethodException e) {
                // not here
            }
        }
        return false;
    }

    public boolean isRegistered(Object subscriber) {
        synchronized (byTag) {
            return isRegisteredLocked(subscriber);
        }
    }

    private boolean isRegisteredLocked(Object subscriber) {
        for (List<Subscription> list : byTag.values()) {
            for (Subscription s : list) {
                if (s.subscriber == subscriber) {
                    return true;
                }
            }
        }
        return false;
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (byTag) {
            for (List<Subscription> list : byTag.values()) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).subscriber == subscriber) {
                        list.remove(i);
                    }
                }
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(final Object event, final String tag) {
        if (event == null) {
            return;
        }
        // Every subscriber is called on the main thread here, unlike AndroidEventBus, whose thread
        // modes can also run it on the posting thread or on a background thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, tag);
                }
            });
        }
    }

    private void deliver(Object event, String tag) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (byTag) {
            List<Subscription> list = byTag.get(tag == null ? DEFAULT_TAG : tag);
            if (list != null) {
                for (Subscription s : list) {
                    if (s.paramType.isInstance(event)) {
                        targets.add(s);
                    }
                }
            }
        }
        for (Subscription s : targets) {
            // a subscriber removed by an earlier one in this round gets nothing more
            if (!stillRegistered(s)) {
                continue;
            }
            try {
                s.method.invoke(s.subscriber, event);
            } catch (InvocationTargetException e) {
                // a failing subscriber is logged; the others still get the event
                Log.e(LOG_TAG, "subscriber " + s.method + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                Log.e(LOG_TAG, "cannot call " + s.method, e);
            }
        }
    }

    private boolean stillRegistered(Subscription s) {
        synchronized (byTag) {
            for (List<Subscription> list : byTag.values()) {
                if (list.contains(s)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
