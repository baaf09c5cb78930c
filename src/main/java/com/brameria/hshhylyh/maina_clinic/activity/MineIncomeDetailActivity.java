/*
 * Income-and-expense detail variant with the same two tab titles, passing false for isMyIncome to
 * both fragments.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

//收支明细
public class MineIncomeDetailActivity extends MineEarningsAbsActivity {
    @Override
    public void initTitles() {
        titles = new String[]{"专业服务收入", "健康服务收入"};
    }

    @Override
    public String getCenterTitle() {
        return "收支明细";
    }

    @Override
    protected boolean isMyIncome() {
        return false;
    }


}
