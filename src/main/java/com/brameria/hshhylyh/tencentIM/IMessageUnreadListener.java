/*
 * Single-method callback handing a Boolean flag back to its caller.
 */
package com.brameria.hshhylyh.tencentIM;

public interface IMessageUnreadListener {
    void callBack(Boolean flag);
}
