/*
 * Full-screen popup that lets the user pick a year and month, and optionally a day, from wheel
 * lists and reports the choice through OnDateSelectListener. The Builder's values (year range,
 * texts, colours, initial "yyyy-MM-dd" date) are copied in, and the constructor turns the date
 * into three zero-based indices before building the views, so the wheels open on it. Turning the
 * year or month wheel rebuilds the day list for that month, and the confirm button formats the
 * stored indices back into strings. show slides the picker container up from the bottom, and
 * dismissAnimated slides it down before closing.
 */
package com.pritator.zq.platform.widget.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.LoopView;
import com.pritator.zq.platform.widget.ValueCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期选择
 */
public class DatePickerPopup extends PopupWindow implements View.OnClickListener {

    public  Button btnCancel;
    public  Button btnConfirm;
    public  LoopView monthPicker;
    public  LoopView yearPicker;
    public  LoopView dayPicker;
    public  View contentView;
    /**
     * pickerContainer is the only view that show and dismissAnimated animate; contentView fills
     * the whole window, and a tap on it closes the popup.
     */
    public  View pickerContainer;

    private OnDateSelectListener listener;
    private Context context;
    private int minYear; // 最小允许的年份
    private int maxYear; // 最大允许的年份
    /**
     * Zero-based positions in years, months and days; the year index counts from minYear, so with
     * minYear 1900 an index of 124 means 2024, and month index 0 is January.
     */
    private int selectedYearIndex = 0;
    private int selectedMonthIndex = 0;
    private int selectedDayIndex = 0;
    private int cancelTextColor;
    private int confirmTextColor;
    private int textSize;
    private int itemTextSize;
    private boolean inverted;
    private String cancelText;
    private String confirmText;

    /**
     * Display strings for the wheels; each updateDays call replaces days with a fresh list.
     */
    List<String> years = new ArrayList<>();
    List<String> months = new ArrayList<>();
    List<String> days = new ArrayList<>();

    public DatePickerPopup(Builder builder) {
        this.minYear = builder.minYear;
        this.maxYear = builder.maxYear;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.context = builder.context;
        this.listener = builder.listener;
        this.cancelTextColor = builder.cancelTextColor;
        this.confirmTextColor = builder.confirmTextColor;
        this.textSize = builder.textSize;
        this.itemTextSize = builder.itemTextSize;
        this.inverted = builder.inverted;

        // setDate must run after minYear is copied, because the year index is computed against it,
        // and before initView, whose wheel setup reads the indices as starting positions.
        setDate(builder.initialDate);
        initView();
    }

    /**
     * Pads values under ten to two digits: 7 gives "07", 12 stays "12", and four-digit years pass
     * through unchanged.
     */
    public static String padZero(int num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    /**
     * Parses with the default locale and returns -1 when the text does not match the pattern; the
     * failure is only printed, not thrown.
     */
    public static long parseDateToMillis(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d = null;
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (d != null) ? d.getTime() : -1;
    }

    /**
     * Today's date in the same yyyy-MM-dd shape that parseDateToMillis reads; the Builder uses it
     * as the default initial date.
     */
    public static String getToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date());
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The inverted flag picks between two layouts, and both must contain the button, wheel and
        // container ids looked up below.
        contentView = LayoutInflater.from(context).inflate(inverted ? R.layout.layout_date_picker_inverted : R.layout.layout_date_picker, null);

        btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnCancel.setTextColor(cancelTextColor);
        btnCancel.setTextSize(textSize);
        btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        btnConfirm.setTextColor(confirmTextColor);
        btnConfirm.setTextSize(textSize);
        yearPicker = (LoopView) contentView.findViewById(R.id.picker_year);
        monthPicker = (LoopView) contentView.findViewById(R.id.picker_month);
        dayPicker = (LoopView) contentView.findViewById(R.id.picker_day);
        // The day wheel starts hidden, and showDayPicker is the only shown way to reveal it, so by
        // default only year and month are picked.
        dayPicker.setVisibility(View.GONE);
        pickerContainer = contentView.findViewById(R.id.container_picker);

        // Year and month changes must rebuild the day list because the number of days depends on
        // both; a day change only records the index.
        yearPicker.setLoopListener(new ValueCallback() {
            @Override
            public void onValueChanged(int value) {
                selectedYearIndex = value;
                updateDays();
            }
        });
        monthPicker.setLoopListener(new ValueCallback() {
            @Override
            public void onValueChanged(int value) {
                selectedMonthIndex = value;
                updateDays();
            }
        });
        dayPicker.setLoopListener(new ValueCallback() {
            @Override
            public void onValueChanged(int value) {
                selectedDayIndex = value;
            }
        });

        // Order matters: years and months are filled and positioned first, then updateDays reads
        // their indices to size the day list and clamp the day index.
        initYearAndMonth();
        updateDays();

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // The content view covers the whole window, so a tap outside the picker area reaches it
        // and closes the popup through onClick.
        contentView.setOnClickListener(this);

        if (!TextUtils.isEmpty(confirmText)) btnConfirm.setText(confirmText);
        if (!TextUtils.isEmpty(cancelText)) btnCancel.setText(cancelText);

        // -----popupwindow settings
        this.setTouchable(true);
        // Focusable so the popup takes key and touch input while shown; width and height match the
        // parent so the content view fills the screen.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initYearAndMonth() {
        // One entry per year from minYear upward, maxYear - minYear entries in all: the Builder
        // defaults 1900 and 2100 give 200 entries, 1900 through 2099.
        int yearRange = maxYear - minYear;
        for (int i = 0; i < yearRange; i++) {
            years.add(padZero(minYear + i));
        }
        for (int i = 0; i < 12; i++) {
            months.add(padZero(i + 1));
        }
        // The raw ArrayList casts rely on years and months being created as ArrayList in their
        // field initialisers.
        yearPicker.setDataList((ArrayList) years);
        yearPicker.setInitPosition(selectedYearIndex);
        monthPicker.setDataList((ArrayList) months);
        monthPicker.setInitPosition(selectedMonthIndex);
    }

    /**
     * 更新日组件
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        days = new ArrayList<>();
        // 先设为1号，避免切换月份时日期溢出到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The year is the base year plus the wheel index, and MONTH takes the zero-based month
        // index directly, which matches Calendar's numbering.
        calendar.set(Calendar.YEAR, minYear + selectedYearIndex);
        calendar.set(Calendar.MONTH, selectedMonthIndex);
        // Example: year 2024 with month index 1 gives 29, so the list runs from 01 to 29.
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < count; i++) {
            days.add(padZero(i + 1));
        }
        // Keeps the day index inside the new list: an index of 30 (the 31st) becomes 28 when
        // switching to a 29-day February, so confirm never reports a day past the month's end.
        selectedDayIndex = Math.min(selectedDayIndex, count - 1);
        dayPicker.setDataList((ArrayList<String>) days);
        dayPicker.setInitPosition(selectedDayIndex);
    }

    /**
     * 隐藏月和日
     */
    public void hideMonthAndDay() {
        // Only hides the wheels; the indices keep their values, and confirm still reports a month
        // and a day.
        monthPicker.setVisibility(View.GONE);
        dayPicker.setVisibility(View.GONE);
    }

    /**
     * 在指定activity的底部显示
     */
    public void show(Activity activity) {
        // A null activity is ignored and nothing is shown.
        if (activity == null) return;
        // show at bottom
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        // The window is placed first; the container then starts one full own height below its
        // resting place and slides up to it over 400 ms.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        trans.setDuration(400);
        trans.setInterpolator(new AccelerateDecelerateInterpolator());

        // 开启动画
        pickerContainer.startAnimation(trans);
    }

    /**
     * 设置初始日期
     */
    public void setDate(String date) {
        // Empty input keeps the current indices, and unparseable input also leaves them unchanged
        // because a parse failure yields -1.
        if (TextUtils.isEmpty(date)) return;
        long millis = parseDateToMillis(date);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        if (millis != -1) {
            calendar.setTimeInMillis(millis);
            // Only the stored indices change here; the wheels were positioned in initView and are
            // not moved by a later call.
            selectedYearIndex = calendar.get(Calendar.YEAR) - minYear;
            selectedMonthIndex = calendar.get(Calendar.MONTH);// 月份从0开始 0-11
            selectedDayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;// 转为从0开始的下标
        }
    }

    /**
     * 显示日组件
     */
    public void showDayPicker() {
        dayPicker.setVisibility(View.VISIBLE);
    }

    /**
     * 选择的年份是否在当前年的后面
     *
     * @return true 未来的时间
     */
    public boolean isYearInFuture() {
        // Compares the absolute selected year with the device's current year; when the selected
        // year is later, a toast is shown as a side effect before returning true.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int selectedYear = minYear + selectedYearIndex;
        if (selectedYear > currentYear) {
            ToastUtils.showToast(R.string.cannot_bigger_than_current_year);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 带动画关闭
     */
    public void dismissAnimated() {
        // The reverse of show: the container slides down by its own height, accelerating, and the
        // window is dismissed only once the animation ends, so the slide stays visible.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        trans.setDuration(400);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });

        // 开启动画
        pickerContainer.startAnimation(trans);
    }

    @Override
    public void onClick(View v) {
        // Cancel and background taps close without reporting; confirm reports only when a listener
        // exists, then closes either way.
        if (v == contentView || v == btnCancel) {
            dismissAnimated();
        } else if (v == btnConfirm) {
            if (listener != null) {
                // Indices become display strings: year index 124 with minYear 1900, month index 2
                // and day index 4 give "2024", "03", "05" and the combined "2024-03".
                String selectedYear = String.valueOf(minYear + selectedYearIndex);
                String selectedMonth = padZero(selectedMonthIndex + 1);
                String selectedDay = padZero(selectedDayIndex + 1);
                StringBuffer buffer = new StringBuffer();
                buffer.append(selectedYear).append("-").append(selectedMonth);
                listener.onDateSelected(selectedYear, selectedMonth, selectedDay, buffer.toString());
            }
            dismissAnimated();
        }
    }

    /**
     * yearMonth is the year and month joined by a hyphen; the day is passed separately even when
     * the day wheel is hidden.
     */
    public interface OnDateSelectListener {
        /**
         * 时间回调
         *
         * @param year  年
         * @param month 月
         * @param day   日
         */
        void onDateSelected(String year, String month, String day, String yearMonth);
    }

    /**
     * Only the context, listener and initial date can be set; the year range, texts, colours and
     * sizes keep the defaults shown here.
     */
    public static class Builder {
        private Context context;
        private OnDateSelectListener listener;
        private boolean inverted = false;
        private String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        private int minYear = 1900, maxYear = 2100;
        private String cancelText = "取消";
        private String confirmText = "确定";
        /**
         * The default start is today, so a picker built without setInitialDate opens on the
         * current year and month.
         */
        private String initialDate = getToday();
        private int cancelTextColor = Color.parseColor("#1e1e1e");
        private int confirmTextColor = Color.parseColor("#faad09");
        private int textSize = 16;
        private int itemTextSize = 25;

        public Builder(Context context, OnDateSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        //设置初始日期
        public Builder setInitialDate(String initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public DatePickerPopup build() {
            // Rejects an inverted year range before any view is built.
            if (minYear > maxYear) {
                throw new IllegalArgumentException();
            }
            return new DatePickerPopup(this);
        }
    }
}
