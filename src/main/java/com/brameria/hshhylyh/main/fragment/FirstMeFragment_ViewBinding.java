/*
 * Wires the view fields of FirstMeFragment to views under a given root and later releases them.
 * The constructor looks up each id in the source view and assigns the matching field, also
 * checking the class where the field is an ImageView, TextView or RecyclerView; unbind clears the
 * same fields. A binding is single-use: after unbind the target reference is null, and a second
 * unbind throws. Field names and ids here must stay in step with the @BindView annotations and
 * with fragment_me.
 */
package com.brameria.hshhylyh.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brameria.hshhylyh.R;

public class FirstMeFragment_ViewBinding implements Unbinder {
    /**
     * Held only from construction until unbind; a null value is how unbind detects a repeated
     * call.
     */
    private FirstMeFragment target;

    /**
     * Called by ButterKnife.bind with the fragment and its inflated root. Each lookup throws
     * IllegalStateException naming the quoted field text when the id is missing, so bind fails
     * outright instead of returning with null fields.
     */
    public FirstMeFragment_ViewBinding(FirstMeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts; a view of another class under iv_scan raises
        // IllegalStateException here rather than a ClassCastException later.
        target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
        // tv_setting and the ll_ and rl_ containers are typed as plain View, so only their
        // presence is checked, not their class.
        target.tv_setting = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting'");
        target.tv_doctor_dec = Utils.findRequiredViewAsType(source, R.id.tv_doctor_dec, "field 'tv_doctor_dec'", TextView.class);
        target.tv_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tv_doctor_name'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.profName = Utils.findRequiredViewAsType(source, R.id.profName, "field 'profName'", TextView.class);
        target.ll_hospital = Utils.findRequiredView(source, R.id.ll_hospital, "field 'll_hospital'");
        target.rl_incom_momey = Utils.findRequiredView(source, R.id.rl_incom_momey, "field 'rl_incom_momey'");
        target.tv_service_people = Utils.findRequiredViewAsType(source, R.id.tv_service_people, "field 'tv_service_people'", TextView.class);
        target.tv_service_num = Utils.findRequiredViewAsType(source, R.id.tv_service_num, "field 'tv_service_num'", TextView.class);
        target.tv_service_good = Utils.findRequiredViewAsType(source, R.id.tv_service_good, "field 'tv_service_good'", TextView.class);
        target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
        target.tv_offices = Utils.findRequiredViewAsType(source, R.id.tv_offices, "field 'tv_offices'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        // The type check uses the androidx RecyclerView, so the layout must declare that same
        // class for this lookup to pass.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.rl_all_people = Utils.findRequiredView(source, R.id.rl_all_people, "field 'rl_all_people'");
        target.ll_ys_td = Utils.findRequiredView(source, R.id.ll_ys_td, "field 'll_ys_td'");
        target.ll_hs_td = Utils.findRequiredView(source, R.id.ll_hs_td, "field 'll_hs_td'");
        target.ll_hg_td = Utils.findRequiredView(source, R.id.ll_hg_td, "field 'll_hg_td'");
        target.ll_crs_td = Utils.findRequiredView(source, R.id.ll_crs_td, "field 'll_crs_td'");
        target.ll_yes_td = Utils.findRequiredView(source, R.id.ll_yes_td, "field 'll_yes_td'");
        target.ll_sls_td = Utils.findRequiredView(source, R.id.ll_sls_td, "field 'll_sls_td'");
        target.ll_lls_td = Utils.findRequiredView(source, R.id.ll_lls_td, "field 'll_lls_td'");
        target.ll_yjs_td = Utils.findRequiredView(source, R.id.ll_yjs_td, "field 'll_yjs_td'");
        target.rl_incom_withdraw = Utils.findRequiredView(source, R.id.rl_incom_withdraw, "field 'rl_incom_withdraw'");
        target.ll_invite_doctor = Utils.findRequiredView(source, R.id.ll_invite_doctor, "field 'll_invite_doctor'");
        target.ll_invite_nurse = Utils.findRequiredView(source, R.id.ll_invite_nurse, "field 'll_invite_nurse'");
        target.ll_invite_person = Utils.findRequiredView(source, R.id.ll_invite_person, "field 'll_invite_person'");
        target.ll_invite_organ = Utils.findRequiredView(source, R.id.ll_invite_organ, "field 'll_invite_organ'");
    }

    /**
     * Clears the target reference first so a second call fails fast, then nulls every view field;
     * the fragment must not use those fields afterward or it hits a NullPointerException.
     */
    @Override
    public void unbind() {
        FirstMeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor must also be nulled here, or the fragment keeps a
        // reference to that view after unbinding.
        target.iv_scan = null;
        target.tv_setting = null;
        target.tv_doctor_dec = null;
        target.tv_doctor_name = null;
        target.iv_head = null;
        target.tv_user_name = null;
        target.profName = null;
        target.ll_hospital = null;
        target.rl_incom_momey = null;
        target.tv_service_people = null;
        target.tv_service_num = null;
        target.tv_service_good = null;
        target.tv_hospital = null;
        target.tv_offices = null;
        target.tv_status = null;
        target.recycler_view = null;
        target.rl_all_people = null;
        target.ll_ys_td = null;
        target.ll_hs_td = null;
        target.ll_hg_td = null;
        target.ll_crs_td = null;
        target.ll_yes_td = null;
        target.ll_sls_td = null;
        target.ll_lls_td = null;
        target.ll_yjs_td = null;
        target.rl_incom_withdraw = null;
        target.ll_invite_doctor = null;
        target.ll_invite_nurse = null;
        target.ll_invite_person = null;
        target.ll_invite_organ = null;
    }
}
