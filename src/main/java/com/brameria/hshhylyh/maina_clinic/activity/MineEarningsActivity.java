/*
 * Earnings screen variant that supplies both tab titles and the header title, keeping isMyIncome
 * true.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

public class MineEarningsActivity extends MineEarningsAbsActivity {

   @Override
    public void initTitles() {
        titles = new String[]{"专业服务收入", "健康服务收入"};
   }

    @Override
    public String getCenterTitle() {
        return "我的收入";
    }


}
