package com.tbruyelle.rxpermissions2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the RxPermissions library, which no registry here serves: a small replacement
 * compiled with the app, with only what PlexMainActivity calls. It asks the system for the
 * permissions not yet granted and gives whether all of them are. Build it while the activity is
 * being created: it registers for the permission result then.
 */
public class RxPermissions {
    private final PublishSubject<Boolean> results = PublishSubject.create();
    private final ActivityResultLauncher<String[]> launcher;

    public RxPermissions(FragmentActivity activity) {
        launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                this::onResult);
    }

    public Observable<Boolean> request(String... permissions) {
        return results.take(1).doOnSubscribe(disposable -> launcher.launch(permissions));
    }

    private void onResult(Map<String, Boolean> granted) {
        results.onNext(!granted.containsValue(false));
    }
}
