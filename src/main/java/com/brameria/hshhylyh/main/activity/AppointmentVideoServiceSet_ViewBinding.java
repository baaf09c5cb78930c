/*
 * ButterKnife binding for AppointmentVideoServiceSet. The constructor finds each annotated view in
 * the window's decor view, or in a given source, and assigns it to the activity field; it throws
 * if a view is missing or has the wrong type. unbind nulls those fields and throws on a second
 * call.
 */
package com.brameria.hshhylyh.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brameria.hshhylyh.R;

public class AppointmentVideoServiceSet_ViewBinding implements Unbinder {
  private AppointmentVideoServiceSet target;

  public AppointmentVideoServiceSet_ViewBinding(AppointmentVideoServiceSet target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentVideoServiceSet_ViewBinding(AppointmentVideoServiceSet target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
    target.et_video_money = Utils.findRequiredViewAsType(source, R.id.et_video_money, "field 'et_video_money'", EditText.class);
    target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    // The field recycler_view_list is bound to the layout id lv_listview, not to an id matching
    // its name.
    target.recycler_view_list = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'recycler_view_list'", RecyclerView.class);
    target.bt_commit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'bt_commit'", Button.class);
  }

  @Override
  public void unbind() {
    AppointmentVideoServiceSet target = this.target;
    // Clearing target on the first call makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_left = null;
    target.tv_video_time = null;
    target.et_video_money = null;
    target.tv_add_time = null;
    target.recycler_view_list = null;
    target.bt_commit = null;
  }
}
