/*
 * Stand-in for top.zibin.luban.OnCompressListener (Luban 1.1.x, top.zibin:Luban): not served by any
 * registry here; only the members this app calls.
 */
package top.zibin.luban;

import java.io.File;

/** Progress of one compression, reported on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
