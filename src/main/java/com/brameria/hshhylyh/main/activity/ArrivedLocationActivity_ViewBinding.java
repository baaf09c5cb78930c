/*
 * Connects ArrivedLocationActivity's map view and three text views to the views under a root view,
 * and sends clicks on the three text views to onViewClicked. unbind reverses this by clearing the
 * fields and listeners, and it can run only once.
 */
package com.brameria.hshhylyh.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.brameria.hshhylyh.R;

public class ArrivedLocationActivity_ViewBinding implements Unbinder {
  private ArrivedLocationActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view7f09092c;

  private View view7f0908fb;

  private View view7f0908b3;

  @UiThread
  public ArrivedLocationActivity_ViewBinding(ArrivedLocationActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArrivedLocationActivity_ViewBinding(final ArrivedLocationActivity target, View source) {
    this.target = target;

    View view;
    // When the id is missing or has the wrong type, the lookup fails with an exception naming the
    // field, so a layout change breaks binding at once.
    target.baiduMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'baiduMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_location_wrong, "field 'tvLocationWrong' and method 'onViewClicked'");
    target.tvLocationWrong = Utils.castView(view, R.id.tv_location_wrong, "field 'tvLocationWrong'", TextView.class);
    view7f09092c = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // also limits duplicate arrival confirmations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_no_arrival, "field 'tvHasNoArrival' and method 'onViewClicked'");
    target.tvHasNoArrival = Utils.castView(view, R.id.tv_has_no_arrival, "field 'tvHasNoArrival'", TextView.class);
    view7f0908fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_arrival, "field 'tvConfirmArrival' and method 'onViewClicked'");
    target.tvConfirmArrival = Utils.castView(view, R.id.tv_confirm_arrival, "field 'tvConfirmArrival'", TextView.class);
    view7f0908b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrivedLocationActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baiduMapView = null;
    target.tvLocationWrong = null;
    target.tvHasNoArrival = null;
    target.tvConfirmArrival = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f09092c.setOnClickListener(null);
    view7f09092c = null;
    view7f0908fb.setOnClickListener(null);
    view7f0908fb = null;
    view7f0908b3.setOnClickListener(null);
    view7f0908b3 = null;
  }
}
