/*
 * Replacement for the maker's permission library, which can't be had: asks the platform for the
 * listed permissions that are not yet granted and reports each answer to the callback.
 */
package com.pritator.library.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
    private static final int REQUEST_CODE = 0x7E5;
    private static final String TAG = "com.pritator.library.permission";

    private final Activity activity;
    private List<PermissionItem> items = new ArrayList<>();

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    /** The prompt's animation; the platform dialog has its own. */
    public PermissionRequest animStyle(int styleId) {
        return this;
    }

    /** The prompt's theme; the platform dialog has its own. */
    public PermissionRequest style(int styleId) {
        return this;
    }

    public PermissionRequest permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    public void request(PermissionCallback callback) {
        List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : items) {
            if (ContextCompat.checkSelfPermission(activity, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item);
            }
        }
        if (missing.isEmpty() || activity.isFinishing()) {
            callback.onFinish();
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.items = missing;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Receives the platform's answer for the activity. */
    public static class ResultFragment extends Fragment {
        List<PermissionItem> items;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (items == null) {
                return;
            }
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = items.get(i).permission;
            }
            requestPermissions(names, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGuarantee(permissions[i], i);
                } else {
                    callback.onDeny(permissions[i], i);
                }
            }
            callback.onFinish();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
