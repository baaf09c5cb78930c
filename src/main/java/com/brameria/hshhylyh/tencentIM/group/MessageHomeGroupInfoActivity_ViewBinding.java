/*
 * Wires the activity's view fields to views in its inflated layout and releases them again. The
 * one-argument constructor takes the window's decor view as the search root and hands off to the
 * two-argument one. That constructor looks up each resource ID under the root and casts the view
 * to the field's declared type. Every lookup is required, so a missing ID or a wrong view type
 * throws during construction, and binding must follow setContentView. unbind nulls the same fields
 * and can run only once per binding.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brameria.hshhylyh.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.view.MyGridLayout;

public class MessageHomeGroupInfoActivity_ViewBinding implements Unbinder {
  private MessageHomeGroupInfoActivity target;

  /**
   * Searching from the decor view covers the whole window, so every view placed through
   * setContentView is reachable.
   */
  public MessageHomeGroupInfoActivity_ViewBinding(MessageHomeGroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageHomeGroupInfoActivity_ViewBinding(MessageHomeGroupInfoActivity target,
      View source) {
    this.target = target;

    // The string argument only names the field in the exception message raised when the view is
    // absent or of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.hospitial_name_tv = Utils.findRequiredViewAsType(source, R.id.hospitial_name_tv, "field 'hospitial_name_tv'", TextView.class);
    target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", MyGridLayout.class);
    target.gridview2 = Utils.findRequiredViewAsType(source, R.id.gridview2, "field 'gridview2'", MyGridLayout.class);
    target.gridview3 = Utils.findRequiredViewAsType(source, R.id.gridview3, "field 'gridview3'", MyGridLayout.class);
    target.check_more = Utils.findRequiredViewAsType(source, R.id.check_more, "field 'check_more'", TextView.class);
    target.service_name = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'service_name'", TextView.class);
    target.service_content = Utils.findRequiredViewAsType(source, R.id.service_content, "field 'service_content'", TextView.class);
    target.service_time = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'service_time'", TextView.class);
    target.service_description = Utils.findRequiredViewAsType(source, R.id.service_description, "field 'service_description'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.service_name_edit = Utils.findRequiredViewAsType(source, R.id.service_name_edit, "field 'service_name_edit'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageHomeGroupInfoActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds null and throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llLeft = null;
    target.user_name_tv = null;
    target.hospitial_name_tv = null;
    target.gridview1 = null;
    target.gridview2 = null;
    target.gridview3 = null;
    target.check_more = null;
    target.service_name = null;
    target.service_content = null;
    target.service_time = null;
    target.service_description = null;
    target.confirm = null;
    target.service_name_edit = null;
  }
}
