package com.pritator.zq.platform.listener;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.util.ToastUtils;
import com.tencent.tauth.b_2;
import com.tencent.tauth.d;

/**
 * Only a(d) and a(Object) show a toast; the no-argument a() does nothing.
 */
public class ShareListener implements b_2 {
    @Override
    public void a(d error) {
        ToastUtils.showToast(R.string.share_result_error);
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Object response) {
        ToastUtils.showToast(R.string.share_result_complete);
    }
}
