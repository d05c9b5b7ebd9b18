/*
 * Reports the outcome of a share through the app-wide toast helper, so the listener holds no
 * Context and needs no setup.
 */
package com.pritator.zq.platform.listener;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Only onError and onComplete show a toast; onCancel does nothing.
 */
public class ShareListener implements IUiListener {
    @Override
    public void onError(UiError error) {
        ToastUtils.showToast(R.string.share_result_error);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.showToast(R.string.share_result_complete);
    }
}
