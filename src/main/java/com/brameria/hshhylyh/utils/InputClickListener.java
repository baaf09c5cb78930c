/*
 * Callback handing over entered text together with the dialog that collected it.
 */
package com.brameria.hshhylyh.utils;

import android.app.Dialog;

public interface InputClickListener {
    void onClick(String inputContent, Dialog outerDialog);
}
