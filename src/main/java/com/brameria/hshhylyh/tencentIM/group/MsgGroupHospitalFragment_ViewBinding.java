/*
 * Looks up five required views in the fragment's inflated layout and stores them in the fragment's
 * fields, then sets those fields back to null on unbind. The constructor must run after the layout
 * exists. Unbind works once: it clears the stored target first, so a second call throws instead of
 * touching the fragment again.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brameria.hshhylyh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgGroupHospitalFragment_ViewBinding implements Unbinder {
  private MsgGroupHospitalFragment target;

  public MsgGroupHospitalFragment_ViewBinding(MsgGroupHospitalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the requested class, and the
    // quoted field name goes into the error message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclervie, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", EditText.class);
    target.search_click = Utils.findRequiredViewAsType(source, R.id.search_click, "field 'search_click'", TextView.class);
    target.search_cl = Utils.findRequiredViewAsType(source, R.id.search_cl, "field 'search_cl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MsgGroupHospitalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.search_tv = null;
    target.search_click = null;
    target.search_cl = null;
  }
}
