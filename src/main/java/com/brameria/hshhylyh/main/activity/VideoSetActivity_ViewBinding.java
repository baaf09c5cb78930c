/*
 * Connects the thirteen view fields of VideoSetActivity to views found by resource id, and clears
 * them again. The one-argument constructor searches the activity's window decor view; the
 * two-argument one does the lookups, each of which must find a view of the stated type. unbind
 * nulls every field and the stored target, so it can run only once per binding.
 */
package com.brameria.hshhylyh.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brameria.hshhylyh.R;

public class VideoSetActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private VideoSetActivity target;

  public VideoSetActivity_ViewBinding(VideoSetActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout is
    // reachable; setContentView must have run first or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSetActivity_ViewBinding(VideoSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout change fails at bind time instead of later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.tv_video_service = Utils.findRequiredViewAsType(source, R.id.tv_video_service, "field 'tv_video_service'", TextView.class);
    target.sw_video_service = Utils.findRequiredViewAsType(source, R.id.sw_video_service, "field 'sw_video_service'", Switch.class);
    target.rl_video_set = Utils.findRequiredViewAsType(source, R.id.rl_video_set, "field 'rl_video_set'", RelativeLayout.class);
    target.tv_video_set = Utils.findRequiredViewAsType(source, R.id.tv_video_set, "field 'tv_video_set'", TextView.class);
    target.tv_video_on = Utils.findRequiredViewAsType(source, R.id.tv_video_on, "field 'tv_video_on'", TextView.class);
    target.sw_video_on = Utils.findRequiredViewAsType(source, R.id.sw_video_on, "field 'sw_video_on'", Switch.class);
    target.tv_video_yy = Utils.findRequiredViewAsType(source, R.id.tv_video_yy, "field 'tv_video_yy'", TextView.class);
    target.rl_video_yy_container = Utils.findRequiredViewAsType(source, R.id.rl_video_yy_container, "field 'rl_video_yy_container'", RelativeLayout.class);
    target.sw_video_yy = Utils.findRequiredViewAsType(source, R.id.sw_video_yy, "field 'sw_video_yy'", Switch.class);
    target.sw_notification_on = Utils.findRequiredViewAsType(source, R.id.sw_notification_on, "field 'sw_notification_on'", Switch.class);
    target.tv_notification_on = Utils.findRequiredViewAsType(source, R.id.tv_notification_on, "field 'tv_notification_on'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoSetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views while the activity object
    // itself lives on.
    target.tv_title = null;
    target.ll_left = null;
    target.tv_video_service = null;
    target.sw_video_service = null;
    target.rl_video_set = null;
    target.tv_video_set = null;
    target.tv_video_on = null;
    target.sw_video_on = null;
    target.tv_video_yy = null;
    target.rl_video_yy_container = null;
    target.sw_video_yy = null;
    target.sw_notification_on = null;
    target.tv_notification_on = null;
  }
}
