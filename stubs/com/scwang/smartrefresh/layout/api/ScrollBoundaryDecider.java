/*
 * Stand-in for com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider (SmartRefreshLayout 1.0.x, com.scwang.smartrefresh):
 * not served by any registry here (only the 2.x package com.scwang.smart.refresh is); only the
 * members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Decides whether the content is at its top (may pull to refresh) or bottom (may pull to load). */
public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadmore(View content);
}
