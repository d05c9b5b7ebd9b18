/*
 * Stand-in for the TakePhoto library, which no registry serves: a support Fragment that checks and
 * asks for the camera permission; the app takes the picture itself and reports it through
 * takeSuccess / takeFail / takeCancel.
 */
package com.takephoto.hq.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.takephoto.hq.models.TResult;

public class TakePhotoFragment extends Fragment {
    private static final String TAG = "TakePhotoFragment";
    private static final int REQUEST_CAMERA = 0x7E6;

    /** True when the camera may be used; otherwise asks for it and answers false. */
    public boolean isGranted() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return false;
    }

    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess: " + result.getImage().getCompressPath());
    }

    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail: " + msg);
    }

    public void takeCancel() {
        Log.i(TAG, "takeCancel");
    }
}
