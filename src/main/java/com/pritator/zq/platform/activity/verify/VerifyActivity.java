/*
 * Runs a four-step verification flow on one screen by swapping fragments in the fl_content
 * container under the tags "0" to "3". showFragment creates each step's fragment on first use. In
 * the same transaction it hides every existing step, shows the chosen one and records its index in
 * currentPosition. The toolbar arrow and the hardware back key both use that index to go back one
 * step, and they close the screen from step 0. The public dialog methods show loading, success,
 * failure and message dialogs, and their buttons leave for the main or login screen or reopen the
 * camera on step 3.
 */
package com.pritator.zq.platform.activity.verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.activity.login.LoginActivity;
import com.pritator.zq.platform.fragment.verify.VerifyExampleFragment;
import com.pritator.zq.platform.fragment.verify.VerifyIdCardFragment;
import com.pritator.zq.platform.fragment.verify.VerifyInfoFragment;
import com.pritator.zq.platform.fragment.verify.VerifyPhotoFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.widget.ProgressDialog2;

public class VerifyActivity extends BaseActivity {

    /**
     * Index of the visible step, 0 to 3. It is -1 only until onCreate calls showFragment(0); while
     * it is -1 the back handlers match no branch.
     */
    private int currentPosition = -1;
    private VerifyIdCardFragment idCardFragment;
    private VerifyInfoFragment infoFragment;
    private VerifyExampleFragment exampleFragment;
    private VerifyPhotoFragment photoFragment;
    private ProgressDialog2 loadingDialog;

    /**
     * Hides each step fragment that exists, including the one about to be shown. Callers must call
     * show on their target after this in the same transaction, or the container is left with
     * nothing visible.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (idCardFragment != null) {
            fragmentTransaction.hide(idCardFragment);
        }
        if (infoFragment != null) {
            fragmentTransaction.hide(infoFragment);
        }
        if (exampleFragment != null) {
            fragmentTransaction.hide(exampleFragment);
        }
        if (photoFragment != null) {
            fragmentTransaction.hide(photoFragment);
        }
    }

    /**
     * The button looks up the tokenId stored for the current user name. A non-empty value opens
     * MainActivity, while null or empty opens LoginActivity, and either way this screen finishes.
     */
    public void showSuccessDialog() {
        DialogUtils.showTitledDialog(this,
            AppApplication.appContext.getString(R.string.dialog_verify_result_success),
            R.drawable.icon_success_1, AppApplication.appContext.getString(R.string.dialog_btn_to_main),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String tokenId = storage.queryColumn("userName", userSession.getUserName(), "tokenId");
                    if (!TextUtils.isEmpty(tokenId)) {
                        startActivity(new Intent(VerifyActivity.this, MainActivity.class));
                    } else {
                        startActivity(new Intent(VerifyActivity.this, LoginActivity.class));
                    }
                    finish();
                }
            }
        );

    }

    /**
     * The null check covers calls made before showLoadingDialog has ever run.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Steps are created lazily and afterwards only hidden or shown, never removed, so each
     * fragment keeps its state as the user moves back and forth. Example: showFragment(2) on a
     * fresh screen adds the example fragment with tag "2", hides the steps already present, shows
     * step 2 and sets currentPosition to 2.
     */
    public void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (position) {
            case 0:
                if (idCardFragment == null) {
                    idCardFragment = VerifyIdCardFragment.newInstance();
                    // This tag must match the findFragmentByTag lookups in onCreate and
                    // showFailureDialog.
                    transaction.add(R.id.fl_content, idCardFragment, "0");
                }
                hideFragments(transaction);
                transaction.show(idCardFragment);
                this.currentPosition = 0;
                break;
            case 1:
                if (infoFragment == null) {
                    infoFragment = VerifyInfoFragment.newInstance();
                    transaction.add(R.id.fl_content, infoFragment, "1");
                }
                hideFragments(transaction);
                transaction.show(infoFragment);
                this.currentPosition = 1;
                break;
            case 2:
                if (exampleFragment == null) {
                    exampleFragment = VerifyExampleFragment.newInstance();
                    transaction.add(R.id.fl_content, exampleFragment, "2");
                }
                hideFragments(transaction);
                transaction.show(exampleFragment);
                this.currentPosition = 2;
                break;
            case 3:
                if (photoFragment == null) {
                    photoFragment = VerifyPhotoFragment.newInstance();
                    transaction.add(R.id.fl_content, photoFragment, "3");
                }
                hideFragments(transaction);
                transaction.show(photoFragment);
                this.currentPosition = 3;
                break;
            default:
                // Any position outside 0 to 3 throws before commit, so nothing from this
                // transaction is applied.
                throw new IllegalArgumentException("非法参数");
        }
        transaction.commit();
    }

    /**
     * The first 12 characters get style0 and the rest get style1, so sourceText must hold at least
     * 12 characters or setSpan throws IndexOutOfBoundsException. Example: a 30-character message
     * is styled as 0 to 12 and 12 to 30.
     */
    public void showFailureDialog(String sourceText) {
        SpannableString spannableString = new SpannableString(sourceText);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 12, Spannable
            .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.style1), 12, sourceText.length(), Spannable
            .SPAN_EXCLUSIVE_EXCLUSIVE);


        DialogUtils.showSpannableDialog(this, spannableString, R.drawable.icon_failure_1,
            AppApplication.appContext.getString(R.string.dialog_btn_verify_again),
            "返回主页",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry reuses the photo step fragment added under tag "3" and asks it to open
                    // the camera again. It therefore expects step 3 to have been shown before this
                    // dialog appears.
                    VerifyPhotoFragment frag = (VerifyPhotoFragment) getSupportFragmentManager()
                        .findFragmentByTag("3");
                    frag.openCamera();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(VerifyActivity.this, MainActivity.class));
                    finish();
                }
            });
    }

    /**
     * Shows errorMessage with a single button that opens MainActivity and closes this screen.
     */
    public void showMessageDialog(String errorMessage) {
        DialogUtils.showNamedButtonDialog(this, errorMessage,
            AppApplication.appContext.getString(R.string.dialog_btn_to_main),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(VerifyActivity.this, MainActivity.class));
                    finish();
                }
            });
    }

    /**
     * The new dialog replaces the stored reference, so dismissLoadingDialog closes only the latest
     * one. Touches outside the dialog do not close it.
     */
    public void showLoadingDialog(String message) {
        loadingDialog = ProgressDialog2.showProgress(this, message, true, null);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        initToolbar();
        titleView.setText(R.string.title_verify);
        // After the activity is recreated, the fragment manager still holds the steps added
        // earlier, so they are recovered by tag here. Without this, showFragment would add a
        // second fragment on top of each restored one.
        idCardFragment = (VerifyIdCardFragment) getSupportFragmentManager().findFragmentByTag("0");
        infoFragment = (VerifyInfoFragment) getSupportFragmentManager().findFragmentByTag("1");
        exampleFragment = (VerifyExampleFragment) getSupportFragmentManager().findFragmentByTag("2");
        photoFragment = (VerifyPhotoFragment) getSupportFragmentManager().findFragmentByTag("3");
        showFragment(0);

        // 返回时逐级退回上一步
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition == 0) {
                    finish();
                } else if (currentPosition == 1) {
                    showFragment(0);
                } else if (currentPosition == 2) {
                    showFragment(1);
                } else if (currentPosition == 3) {
                    showFragment(2);
                }
            }
        });
    }


    /**
     * Only the first back event, with a repeat count of 0, is handled, using the same
     * one-step-back rule as the toolbar, and it is consumed. All other keys and repeated back
     * events return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (currentPosition == 0) {
                finish();
            } else if (currentPosition == 1) {
                showFragment(0);
            } else if (currentPosition == 2) {
                showFragment(1);
            } else if (currentPosition == 3) {
                showFragment(2);
            }
            return true;
        }
        return false;
    }

}
