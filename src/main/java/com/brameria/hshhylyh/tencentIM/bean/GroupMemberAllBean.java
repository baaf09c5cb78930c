/*
 * Mutable holder for one page of member search results and the overall count. total can exceed
 * list.size(), which is how a caller tells whether more pages remain.
 */
package com.brameria.hshhylyh.tencentIM.bean;

import java.util.List;

/**
 * 分页的成员搜索结果：list 为本页成员，total 为总数
 */
public class GroupMemberAllBean {
    private List<GroupMemberBean> list;
    private int total;

    public List<GroupMemberBean> getList() {
        return list;
    }

    public void setList(List<GroupMemberBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
