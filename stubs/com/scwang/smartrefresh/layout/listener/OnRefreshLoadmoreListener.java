/*
 * Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener (SmartRefreshLayout 1.0.x, com.scwang.smartrefresh):
 * not served by any registry here (only the 2.x package com.scwang.smart.refresh is); only the
 * members this app calls.
 */
package com.scwang.smartrefresh.layout.listener;

/** Both callbacks in one listener. */
public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
