/*
 * Adds string constants on top of EaseConstant: account state values, conference extra keys, a
 * robot message attribute, list item identifiers and action names. Only values live here, so a
 * changed value no longer equals whatever string other code sends or checks.
 */
package com.brameria.hshhylyh.im;

import com.pridatec.im.EaseConstant;

public class Constant extends EaseConstant {
    /**
     * These four account values and ACCOUNT_REMOVED are all different strings, so each state can
     * be told apart by an equality check.
     */
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";

//---------conf start--------------//

    public static final String EXTRA_CONFERENCE_ID = "confId";
    /**
     * Conference keys: confId, password and is_creator are distinct, so each can be used as a
     * separate key.
     */
    public static final String EXTRA_CONFERENCE_PASS = "password";
    public static final String EXTRA_CONFERENCE_IS_CREATOR = "is_creator";
//---------conf end--------------//

    public static final String ACCOUNT_REMOVED = "account_removed";

    /**
     * The item_ values for robots, groups, chat room and new friends share a prefix but each
     * differs, so none matches another.
     */
    public static final String CHAT_ROBOT = "item_robots";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    public static final String GROUP_USERNAME = "item_groups";

    public static final String CHAT_ROOM = "item_chatroom";

    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
}
