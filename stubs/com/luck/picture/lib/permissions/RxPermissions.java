/*
 * Stand-in for com.luck.picture.lib.permissions.RxPermissions (PictureSelector 2.x, com.github.LuckSiege): not served by
 * any registry here in a usable form; only the members this app calls.
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runtime permission requests as an RxJava stream. Each requested permission yields one
 * {@link Permission}: already granted ones at once, the others after the system dialog answers
 * (through a headless fragment added to the Activity).
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String p : permissions) {
                    // A permission revoked by policy is requested here like any missing one,
                    // unlike RxPermissions, which emits it as denied without asking.
                    if (isGranted(p)) {
                        emitter.onNext(new Permission(p, true, false));
                    } else {
                        missing.add(p);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                final String[] names = missing.toArray(new String[0]);
                RxPermissionsFragment fragment = fragment();
                fragment.request(names, new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult() {
                        // granted is read back from the system, also when the request was cut short
                        for (String name : names) {
                            boolean granted = isGranted(name);
                            boolean rationale = !granted && activity.shouldShowRequestPermissionRationale(name);
                            emitter.onNext(new Permission(name, granted, rationale));
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }
}
