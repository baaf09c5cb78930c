package com.brameria.hshhylyh.main.activity;

import com.brameria.hshhylyh.main.fragment.MeFragment;

/**
 * 我的诊所 ("我的") 页的旧名: MainActivity 的 "我的" tab 现在由 MeFragment 担任 (字段仍叫 wdzsfragment).
 * ClinicManageActivity 把诊所背景图/简介放进 new Intent(this, WDZSfragment.class) 作为结果交回;
 * 这个类沿用 MeFragment 的全部行为, 使旧名仍指向 "我的" 页.
 */
public class WDZSfragment extends MeFragment {
}
