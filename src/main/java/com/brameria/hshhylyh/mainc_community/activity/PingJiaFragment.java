/*
 * Lists staff comments for the QAType given at construction, using paging and list callbacks
 * inherited from HuiFuFragment. afterInitView loads the first page, onRefresh resets page to 1,
 * and onLoadMore advances it. Each result reaches onCCComplete, which clears the list for a first
 * page, then appends and hands the whole list to the adapter. Question results are ignored.
 * Tapping a row opens AnswerQuestionDetailActivity for that comment's consultation.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brameria.hshhylyh.mainc_community.adapter.CommentAdapter;
import com.brameria.hshhylyh.mainc_community.bean.CommentbyStaffBean;
import com.brameria.hshhylyh.mainc_community.bean.QAbean;
import com.brameria.hshhylyh.util.DictionaryUtils;

import java.util.ArrayList;
import java.util.List;

public class PingJiaFragment extends HuiFuFragment {

    CommentAdapter mineQuestionAdapter;
    private List<CommentbyStaffBean> list = new ArrayList<CommentbyStaffBean>();
    private QAType type;

    /**
     * The type is fixed here and reported to the base through setStatus.
     */
    public PingJiaFragment(QAType type) {
        super();
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void beforeInitView() {

        mineQuestionAdapter = new CommentAdapter(getActivity());
    }

    @Override
    public void afterInitView() {
        getData(true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        page++;
        getData(false);
    }

    @Override
    public BaseAdapter setAdapter() {
        return mineQuestionAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are skipped and position p maps to list index p - 2, e.g. position 2 opens
        // list item 0.
        if (position > 1) {
            CommentbyStaffBean s = list.get(position - 2);
            Intent intent = new Intent(getActivity(), AnswerQuestionDetailActivity.class);
            intent.putExtra("consultid", s.businessid);
            intent.putExtra("status", DictionaryUtils.ZIXUN_STATUES);
            intent.putExtra("id", s.id);
            intent.putExtra("isYPJ", true);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public QAType setStatus() {
        return type;
    }

    @Override
    public void onQAComplete(List<QAbean> qas, boolean isfrist) {
    }

    @Override
    public void onCCComplete(List<CommentbyStaffBean> comments, boolean isfrist) {
        // A first page ends the refresh state and replaces the list; later pages only append.
        if (isfrist) {
            refreshOK();
            list.clear();
        }
        list.addAll(comments);
        // The same list instance is handed over on every call, so the adapter always sees all
        // pages loaded so far.
        mineQuestionAdapter.setQalist(list);
    }
}
