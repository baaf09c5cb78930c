package com.aiqin.pub.util

import com.brameria.hshhylyh.application.SoftApplication

/**
 * 当前未销毁的页面数 (BaseActivity adds itself to SoftApplication.unDestroyActivityList in onCreate
 * and removes itself in onDestroy), so 0 means the app has no live screen.
 */
fun getActivitySize(): Int = SoftApplication.unDestroyActivityList.size
