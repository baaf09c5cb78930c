/*
 * Stand-in for com.luck.picture.lib.permissions.RxPermissionsFragment (PictureSelector 2.x, com.github.LuckSiege): not served by
 * any registry here in a usable form; only the members this app calls.
 */
package com.luck.picture.lib.permissions;

import android.app.Fragment;
import android.util.SparseArray;

/** Headless fragment that asks for permissions and hands the answer back to RxPermissions. */
public class RxPermissionsFragment extends Fragment {

    interface Callback {
        void onResult();
    }

    private static final int BASE_REQUEST_CODE = 42;
    private final SparseArray<Callback> pending = new SparseArray<>();
    private int nextCode = BASE_REQUEST_CODE;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, Callback callback) {
        // Each request takes its own code, cycling from 42 up to 255; the library's fragment uses
        // the single code 42 for every request.
        int code = nextCode++;
        if (nextCode > 0xff) {
            nextCode = BASE_REQUEST_CODE;
        }
        pending.put(code, callback);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        callback.onResult();
    }
}
