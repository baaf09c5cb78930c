/*
 * Binds SetActivity's view fields by looking each one up by id in a root view and nulls them all
 * again on unbind. One target is held, and unbind may run only once.
 */
package com.brameria.hshhylyh.login.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brameria.hshhylyh.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * Uses the activity window's decor view as the root, so every id must be present in the layout
   * that setContentLayout set.
   */
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails with an error naming the field when a view is missing or has
   * another type, and the quoted field text appears in that error.
   */
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.rl_suggestion = Utils.findRequiredViewAsType(source, R.id.rl_suggestion, "field 'rl_suggestion'", RelativeLayout.class);
    target.rl_set_mobile = Utils.findRequiredViewAsType(source, R.id.rl_set_mobile, "field 'rl_set_mobile'", RelativeLayout.class);
    target.rl_set_video = Utils.findRequiredViewAsType(source, R.id.rl_set_video, "field 'rl_set_video'", RelativeLayout.class);
    target.set_password = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'set_password'", RelativeLayout.class);
    target.rl_my_location = Utils.findRequiredViewAsType(source, R.id.rl_my_location, "field 'rl_my_location'", RelativeLayout.class);
    target.rl_my_message_notify = Utils.findRequiredViewAsType(source, R.id.rl_my_message_notify, "field 'rl_my_message_notify'", RelativeLayout.class);
    target.rl_scroe = Utils.findRequiredViewAsType(source, R.id.rl_scroe, "field 'rl_scroe'", RelativeLayout.class);
    target.rl_law = Utils.findRequiredViewAsType(source, R.id.rl_law, "field 'rl_law'", RelativeLayout.class);
    target.rl_about_me = Utils.findRequiredViewAsType(source, R.id.rl_about_me, "field 'rl_about_me'", RelativeLayout.class);
    target.rl_help_center = Utils.findRequiredViewAsType(source, R.id.rl_help_center, "field 'rl_help_center'", RelativeLayout.class);
    target.rlWriteOffAccount = Utils.findRequiredViewAsType(source, R.id.rl_write_off_account, "field 'rlWriteOffAccount'", RelativeLayout.class);
    target.rlRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.rl_register_agreement, "field 'rlRegisterAgreement'", RelativeLayout.class);
    target.rlPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.rl_privacy_agreement, "field 'rlPrivacyAgreement'", RelativeLayout.class);
    // message_notify_icon is declared as a plain View, so no type check or cast is applied.
    target.message_notify_icon = Utils.findRequiredView(source, R.id.message_notify_icon, "field 'message_notify_icon'");
    target.mTvIndividuation = Utils.findRequiredViewAsType(source, R.id.mTvIndividuation, "field 'mTvIndividuation'", TextView.class);
    target.mTvSelfStarting = Utils.findRequiredViewAsType(source, R.id.mTvSelfStarting, "field 'mTvSelfStarting'", TextView.class);
    target.ll_logout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'll_logout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views after unbinding.
    target.tv_title = null;
    target.ll_left = null;
    target.rl_suggestion = null;
    target.rl_set_mobile = null;
    target.rl_set_video = null;
    target.set_password = null;
    target.rl_my_location = null;
    target.rl_my_message_notify = null;
    target.rl_scroe = null;
    target.rl_law = null;
    target.rl_about_me = null;
    target.rl_help_center = null;
    target.rlWriteOffAccount = null;
    target.rlRegisterAgreement = null;
    target.rlPrivacyAgreement = null;
    target.message_notify_icon = null;
    target.mTvIndividuation = null;
    target.mTvSelfStarting = null;
    target.ll_logout = null;
  }
}
