/*
 * An EaseUser whose name is lowercased before use; a null name throws.
 */
package com.brameria.hshhylyh.im.domain;

import com.pridatec.im.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
