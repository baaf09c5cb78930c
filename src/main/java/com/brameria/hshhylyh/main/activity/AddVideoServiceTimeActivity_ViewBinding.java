/*
 * Fills the ten view fields of AddVideoServiceTimeActivity by id and clears them again. The
 * one-argument constructor uses the activity window's decor view as the search root; the
 * two-argument one lets a caller pass a different root. unbind nulls every field and forgets the
 * target, so a binding can be cleared only once.
 */
package com.brameria.hshhylyh.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brameria.hshhylyh.R;

public class AddVideoServiceTimeActivity_ViewBinding implements Unbinder {
  private AddVideoServiceTimeActivity target;

  public AddVideoServiceTimeActivity_ViewBinding(AddVideoServiceTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddVideoServiceTimeActivity_ViewBinding(AddVideoServiceTimeActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist and have the given type; the quoted field name is used
    // to describe a failure.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.rl_begin_time = Utils.findRequiredViewAsType(source, R.id.rl_begin_time, "field 'rl_begin_time'", RelativeLayout.class);
    target.tv_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.sw_video_service = Utils.findRequiredViewAsType(source, R.id.sw_video_service, "field 'sw_video_service'", Switch.class);
    target.tv_video_service = Utils.findRequiredViewAsType(source, R.id.tv_video_service, "field 'tv_video_service'", TextView.class);
    target.rl_week = Utils.findRequiredViewAsType(source, R.id.rl_week, "field 'rl_week'", RelativeLayout.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.bt_commit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'bt_commit'", Button.class);
  }

  @Override
  public void unbind() {
    AddVideoServiceTimeActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_left = null;
    target.rl_begin_time = null;
    target.tv_begin_time = null;
    target.tv_end_time = null;
    target.sw_video_service = null;
    target.tv_video_service = null;
    target.rl_week = null;
    target.tv_week = null;
    target.bt_commit = null;
  }
}
