/*
 * Base for screens that query records between a start month and an end month. It builds a header
 * with two month buttons and the logged-in user's masked name and ID number, checks each month
 * picked in a DatePickerPopup, and reloads the list once both months are accepted. A pick for one
 * end is checked with isRangeValid against the other end's accepted month, and with
 * isNotAfterCurrentMonth against today; only accepted picks update startMonth or endMonth and the
 * button text. reloadData then resets to page 1 and calls the subclass's clearList and loadData.
 * createHeaderView binds the buttons, so it has to run before initData attaches their listeners.
 */
package com.pritator.zq.platform.fragment.base;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.picker.DatePickerPopup;

import java.util.Date;

public abstract class QueryFragment extends BaseHeaderRecyclerFragment {
    protected Button ksTimeButton;
    protected Button jsTimeButton;
    /**
     * The accepted start month as year followed by month; it is null until the first accepted pick
     * and is handed to loadData.
     */
    protected String startMonth = null;
    /**
     * The initial date for the start picker; it starts at AppApplication.startTime and takes every
     * pick, including rejected ones.
     */
    protected String startDateText = AppApplication.startTime;
    /**
     * Holds the same value as startMonth; the end picker checks its pick against it.
     */
    protected String startMonthKey = null;
    /**
     * The end-side counterparts of the three fields above, used the same way.
     */
    protected String endMonth = null;
    protected String endDateText = AppApplication.startTime;
    protected String endMonthKey = null;

    protected TextView nameText;
    protected TextView cardIdText;
    protected TextView titleText;
    protected TextView labelText;
    protected LinearLayout amountLayout;

    private void bindViews2(View view) {
        ksTimeButton = (Button) view.findViewById(R.id.btn_ks_time);
        jsTimeButton = (Button) view.findViewById(R.id.btn_js_time);
        // amountLayout is the header row that hideAmountLayout hides.
        amountLayout = (LinearLayout) view.findViewById(R.id.jiner);

        titleText = (TextView) view.findViewById(R.id.text_1);
        nameText = (TextView) view.findViewById(R.id.text_2);
        labelText = (TextView) view.findViewById(R.id.text_3);
        cardIdText = (TextView) view.findViewById(R.id.text_4);
        // setLabels runs only after titleText and labelText are found, since it writes into them.
        setLabels();

        // The name and card number come from the login info and are shown masked through
        // StringUtils.maskName and IdCardUtil.maskIdCard.
        nameText.setText(StringUtils.maskName(AppApplication.getLoginInfo().getName()));
        cardIdText.setText(IdCardUtil.maskIdCard(AppApplication.getLoginInfo().getCardId()));


    }


    // Both months are yyyyMM strings; true when the start month is not after the end month.
    public boolean isRangeValid(String sm, String em) {
        // Input shorter than four characters throws StringIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException. The month is everything after the year, so one-
        // and two-digit months both parse.
        int sY = Integer.parseInt(sm.substring(0, 4));
        int sM = Integer.parseInt(sm.substring(4));
        int eY = Integer.parseInt(em.substring(0, 4));
        int eM = Integer.parseInt(em.substring(4));

        // Equal months return true; the same year with start month 5 and end month 3 returns
        // false.
        return !(sY > eY || (sY == eY && sM > eM));
    }

    // The month is a yyyyMM string; true when it is not after the current month.
    public boolean isNotAfterCurrentMonth(String m) {
        // formatDay's result is read with the year at characters 0 to 4 and the month at 5 to 7,
        // so it must have exactly one separator after the year.
        String date1 = DateUtils.formatDay(new Date().getTime());
        int sY = Integer.parseInt(m.substring(0, 4));
        int sM = Integer.parseInt(m.substring(4));
        int cY = Integer.parseInt(date1.substring(0, 4));
        int cM = Integer.parseInt(date1.substring(5, 7));

        // The current month itself counts as allowed.
        return !(sY > cY || (sY == cY && sM > cM));
    }

    @Override
    public View createHeaderView() {
        // Binding happens before the view is returned, so the button and text fields are set when
        // initData runs.
        View v = inflateLayout(R.layout.fragment_header_2);
        bindViews2(v);
        return v;
    }

    @Override
    public void initData() {

        ksTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup is built on every tap and opens at startDateText.
                DatePickerPopup datePickerPopup = new DatePickerPopup.Builder(
                        getActivity(),
                        new DatePickerPopup.OnDateSelectListener() {

                            @Override
                            public void onDateSelected(String year, String month, String day, String timestamp) {
                                // The pick is stored only once it passes the checks.
                                startDateText = year + "-" + month + "-" + day;
                                // startDateText is set above before any check, so even a rejected
                                // pick becomes the next initial date; the range check only applies
                                // once an end month has been accepted.
                                if (endMonthKey != null && !isRangeValid(year + month, endMonthKey)) {
                                    ToastUtils.showSingleToast(AppApplication.appContext, "选择的起始年月大于结束年月，请重新选择");
                                } else {
                                    if (isNotAfterCurrentMonth(year + month)) {
                                        startMonth = year + month;
                                        startMonthKey = startMonth;
                                        ksTimeButton.setText(year + "年" + month + "月");
                                        // startMonth was just set, so this waits only for
                                        // endMonth; an accepted pick for one end alone reloads
                                        // nothing.
                                        if (startMonth != null && endMonth != null) {
                                            reloadData();
                                        }
                                    } else {
                                        ToastUtils.showSingleToast(AppApplication.appContext, "不能大于当前月份");

                                    }
                                }
                            }
                        })
                        .setInitialDate(startDateText)
                        .build();
                datePickerPopup.show(getActivity());
            }
        });

        jsTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerPopup datePickerPopup = new DatePickerPopup.Builder(
                        getActivity(),
                        new DatePickerPopup.OnDateSelectListener() {

                            @Override
                            public void onDateSelected(String year, String month, String day, String timestamp) {
                                endDateText = year + "-" + month + "-" + day;
                                // Mirrors the start picker: the pick is compared against
                                // startMonthKey only after a start month is accepted, then against
                                // the current month.
                                if (startMonthKey != null && !isRangeValid(startMonthKey, year + month)) {
                                    ToastUtils.showSingleToast(AppApplication.appContext, "选择的结束年月小于起始年月，请重新选择");
                                }
                                else if(isNotAfterCurrentMonth(year+month)){
                                    endMonth = year + month;
                                    endMonthKey = endMonth;
                                    jsTimeButton.setText(year + "年" + month + "月");
                                    if (startMonth != null && endMonth != null) {
                                        reloadData();
                                    }
                                }else{
                                    ToastUtils.showSingleToast(AppApplication.appContext, "不能大于当前月份");
                                }
                            }
                        })
                        .setInitialDate(endDateText)
                        .build();
                datePickerPopup.show(getActivity());
            }
        });

    }

    /**
     * Called by reloadData with both months set; subclasses also call it from onRefresh and
     * onLoadMore, where either month may still be null.
     */
    public abstract void loadData(String startTime, String endTime);

    /**
     * Must empty the subclass's list and notify its adapter; reloadData calls it right before
     * loadData.
     */
    protected abstract void clearList();

    protected void hideAmountLayout() {
        amountLayout.setVisibility(View.GONE);
    }

    public void setLabels() {
        titleText.setText(getResString(R.string.person_info_1));
        labelText.setText(getResString(R.string.person_info_5));
    }

    protected void reloadData() {
        // The work is posted to the recycler's queue rather than run inside the picker callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                // pageIndex must be 1 before loadData, because the subclasses reset their list and
                // pageNo only when a response arrives with pageIndex at 1.
                pageIndex = 1;
                clearList();
                loadData(startMonth, endMonth);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }
}
