/*
 * Callback that ChatGroupPhoneAdapter invokes with the GroupUser of a tapped row.
 */
package com.brameria.hshhylyh.tencentIM.adapter;

import com.brameria.hshhylyh.tencentIM.bean.GroupUser;

public interface ChatPhoneClickListener {
    void onClick(GroupUser bean);
}
