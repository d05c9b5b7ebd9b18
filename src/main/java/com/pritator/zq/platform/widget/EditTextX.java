/*
 * EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties the field when that icon is tapped. Focus and text-change callbacks are registered on
 * the view itself and toggle the icon. Focus is tracked in hasFocus, so text changes made while
 * the field is unfocused leave the icon hidden. It also offers trimmed text and an emptiness check
 * that toasts the hint.
 */
package com.pritator.zq.platform.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.util.ToastUtils;

public class EditTextX extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;
    private boolean hasFocus;

    public EditTextX(Context context) {
        this(context, null);
    }

    public EditTextX(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 is the right compound drawable. A right drawable set in layout XML is reused as
        // the clear icon; otherwise the bundled selector is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.btn_clear_selector);
        }
        // setCompoundDrawables uses the drawable's bounds as given, so they have to be set here
        // for the icon to be drawn at its natural size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 检查是否为空，为空时提示hint内容
     */
    public boolean checkNotEmpty() {
        if(TextUtils.isEmpty(getText().toString().trim())) {
            // The hint text doubles as the message shown to the user.
            ToastUtils.showToast(getHint().toString());
            return false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            // This applies only while focused. For example, typing the first character shows the
            // icon and deleting the last one hides it.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The right drawable is present only while the icon is visible, so taps on the
                // hidden icon's area leave the text alone.
                if (getCompoundDrawables()[2] != null) {
                    // The hit area is the strip between the outer edge of the right drawable and
                    // the inner right padding. For example, width 300, total right padding 60 and
                    // padding 10 accept x between 240 and 290.
                    boolean isClearLocation = event.getX() > (getWidth() - getTotalPaddingRight())
                            && (event.getX() < (getWidth() - getPaddingRight()));
                    if (isClearLocation) {
                        setText("");
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over drag gestures inside the field.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable icon = visible ? clearIcon : null;
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);
    }

    /**
     * 获取去除首尾空格以后的输入框文本
     */
    public String getTextWithoutBlank() {
        return getText().toString().trim();
    }
}
