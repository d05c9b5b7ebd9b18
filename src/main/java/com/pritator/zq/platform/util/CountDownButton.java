package com.pritator.zq.platform.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.pritator.zq.platform.R;

/**
 * 倒计时类
 */
public class CountDownButton extends CountDownTimer {
    private Button button;

    /**
     * Counts down 60 seconds, calling onTick about once a second.
     */
    public CountDownButton(Button button) {
        //这里  super 对应方法的参数的含义如下
        /**
         *   @param millisInFuture The number of millis in the future
         *     from the call to {@link #start()} until the countdown is done
         *   and {@link #onFinish()} is called.
         *   @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         *
         **/
        super(60000, 1000);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Shows whole seconds left, so 59500 ms gives "59秒".
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        // The button stays disabled through the countdown and is re-enabled only here.
        button.setEnabled(true);
        button.setText(R.string.get_verify_code);
    }
}
