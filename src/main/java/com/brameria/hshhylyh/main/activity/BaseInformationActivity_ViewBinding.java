/*
 * ButterKnife view binding for BaseInformationActivity. The constructor finds each of the nine
 * views by id under a root view and assigns it to the activity's public field of the same name,
 * and unbind sets those fields back to null. It needs an inflated layout that contains every id.
 */
package com.brameria.hshhylyh.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brameria.hshhylyh.R;

public class BaseInformationActivity_ViewBinding implements Unbinder {
  private BaseInformationActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must have run before this
   * constructor.
   */
  public BaseInformationActivity_ViewBinding(BaseInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseInformationActivity_ViewBinding(BaseInformationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type; the quoted field name goes into that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.rl_professor = Utils.findRequiredViewAsType(source, R.id.rl_professor, "field 'rl_professor'", RelativeLayout.class);
    target.tv_professor = Utils.findRequiredViewAsType(source, R.id.tv_professor, "field 'tv_professor'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseInformationActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_left = null;
    target.rl_birthday = null;
    target.tv_birthday = null;
    target.rl_sex = null;
    target.tv_sex = null;
    target.rl_professor = null;
    target.tv_professor = null;
    target.education = null;
  }
}
