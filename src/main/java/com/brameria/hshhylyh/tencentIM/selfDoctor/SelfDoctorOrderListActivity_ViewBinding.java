/*
 * Finds the activity's twelve bound views by id and wires five of them to onViewClicked through
 * debouncing click listeners; unbind undoes both. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. Each clickable view is also kept
 * in its own field so that unbind can detach its listener.
 */
package com.brameria.hshhylyh.tencentIM.selfDoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.hshhylyh.R;

public class SelfDoctorOrderListActivity_ViewBinding implements Unbinder {
  private SelfDoctorOrderListActivity target;

  /**
   * These five fields each hold one clickable view bound below, kept only so unbind can clear its
   * listener.
   */
  private View view7f0906be;

  private View view7f0906bf;

  private View view7f09047a;

  private View view7f09098a;

  private View view7f0904b4;

  public SelfDoctorOrderListActivity_ViewBinding(SelfDoctorOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can reach it, and they keep calling the activity
   * until unbind removes them.
   */
  public SelfDoctorOrderListActivity_ViewBinding(final SelfDoctorOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvDoing = Utils.findRequiredViewAsType(source, R.id.tv_doing, "field 'tvDoing'", TextView.class);
    target.tvDoingNum = Utils.findRequiredViewAsType(source, R.id.tv_doing_num, "field 'tvDoingNum'", TextView.class);
    target.ivDoingLine = Utils.findRequiredViewAsType(source, R.id.iv_doing_line, "field 'ivDoingLine'", ImageView.class);
    // The lookup is split into find and cast so the same view can fill the field and receive a
    // listener. The message names both uses and appears in the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.rl_doing_container, "field 'rlDoingContainer' and method 'onViewClicked'");
    target.rlDoingContainer = Utils.castView(view, R.id.rl_doing_container, "field 'rlDoingContainer'", RelativeLayout.class);
    view7f0906be = view;
    // A debouncing listener ignores further taps until the current click has been handled, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    target.tvDoneNum = Utils.findRequiredViewAsType(source, R.id.tv_done_num, "field 'tvDoneNum'", TextView.class);
    target.ivDoneLine = Utils.findRequiredViewAsType(source, R.id.iv_done_line, "field 'ivDoneLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_done_container, "field 'rlDoneContainer' and method 'onViewClicked'");
    target.rlDoneContainer = Utils.castView(view, R.id.rl_done_container, "field 'rlDoneContainer'", RelativeLayout.class);
    view7f0906bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    view7f09047a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    view7f09098a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_un_opened_container, "field 'llUnOpenedContainer' and method 'onViewClicked'");
    target.llUnOpenedContainer = Utils.castView(view, R.id.ll_un_opened_container, "field 'llUnOpenedContainer'", LinearLayout.class);
    view7f0904b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelfDoctorOrderListActivity target = this.target;
    // The check makes a repeated unbind throw before it reaches the view fields, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDoing = null;
    target.tvDoingNum = null;
    target.ivDoingLine = null;
    target.rlDoingContainer = null;
    target.tvDone = null;
    target.tvDoneNum = null;
    target.ivDoneLine = null;
    target.rlDoneContainer = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.llUnOpenedContainer = null;

    // Listeners are detached before the references are dropped, so the views stop holding a path
    // back to the activity.
    view7f0906be.setOnClickListener(null);
    view7f0906be = null;
    view7f0906bf.setOnClickListener(null);
    view7f0906bf = null;
    view7f09047a.setOnClickListener(null);
    view7f09047a = null;
    view7f09098a.setOnClickListener(null);
    view7f09098a = null;
    view7f0904b4.setOnClickListener(null);
    view7f0904b4 = null;
  }
}
