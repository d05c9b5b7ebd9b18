/*
 * Adds a month range filter to the header list screen. The header holds three money labels and
 * start and end buttons, and each button opens a date picker. A picked month is checked against
 * the other end of the range and against the current month. Only accepted months are stored and
 * written on the button, and once both query months exist, each accepted change calls reloadData.
 * reloadData is posted to the list; it resets paging, clears old rows and passes the two month
 * keys to the subclass's loadData.
 */
package com.pritator.zq.platform.fragment.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.picker.DatePickerPopup;

import java.util.Date;

public abstract class DateRangeFragment extends BaseHeaderRecyclerFragment {
    protected TextView totalMoneyText,
            unitMoneyText,
            personMoneyText;
    protected Button startTimeButton, endTimeButton;

    /**
     * After an accepted pick, the query field and startMonth hold the same year-plus-month key.
     * Both stay null until the first accepted choice.
     */
    protected String  queryStartMonth = null;
    /**
     * Initial dates for the pickers. Both ends begin at AppApplication.startTime and then follow
     * the last picked day, whether it was accepted or not.
     */
    protected String startDateText=AppApplication.startTime;
    protected String startMonth=null;

    protected  String queryEndMonth = null;
    protected String endDateText = AppApplication.startTime;
    protected String endMonth=null;


    @Override
    protected void initHeader() {
    }

    @Override
    public View createHeaderView() {
        // This runs from BaseHeaderRecyclerFragment.bindViews, so the label and button fields
        // exist before initHeader and initData use them.
        View view=inflateLayout(R.layout.include_endowment_insurance_header);
        this.totalMoneyText = (TextView) view.findViewById(R.id.tv_total_money);
        this.unitMoneyText = (TextView) view.findViewById(R.id.tv_unit_money);
        this.personMoneyText = (TextView) view.findViewById(R.id.tv_person_money);
        this.endTimeButton = (Button) view.findViewById(R.id.btn_js_time);
        this.startTimeButton = (Button) view.findViewById(R.id.btn_ks_time);

        return view;
    }
    protected abstract void loadData(String startDateS ,String endDateS);
    protected abstract void clearData();


     @Override
    public void initData() {
        // initData runs from onActivityCreated, after bindViews has created both buttons.
        startTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerPopup.Builder(getActivity(), new DatePickerPopup.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String currentYear, String currentMonth, String selectedDay, String birthday) {
                        // The month key is the year text followed by the month text. The checks
                        // below read the first four characters as the year and the rest as the
                        // month. The month is stored only once it passes them; a rejected choice
                        // still becomes the picker's next initial date.
                        startDateText=currentYear+"-"+currentMonth+"-"+selectedDay;
                        if(endMonth!=null&&!isRangeValid(currentYear+currentMonth,endMonth))
                        {
                            ToastUtils.showSingleToast(AppApplication.appContext,"选择的起始年月大于结束年月，请重新选择");
                        }
                        else if(!isNotAfterCurrentMonth(currentYear+currentMonth))
                        {
                            ToastUtils.showSingleToast(AppApplication.appContext,"不能大于当前月份");
                        }
                        else
                        {
                            startMonth = queryStartMonth = currentYear + currentMonth;
                            startTimeButton.setText(currentYear + "年" + currentMonth + "月");
                            if(queryStartMonth!=null && queryEndMonth!=null)
                            {
                                reloadData();
                            }
                        }
                    }
                }).setInitialDate(startDateText).build().show(getActivity());

            }
        });

        endTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerPopup.Builder(getActivity(), new DatePickerPopup.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String currentYear, String currentMonth, String selectedDay, String birthday) {

                        endDateText=currentYear+"-"+currentMonth+"-"+selectedDay;
                        // Mirrors the start picker. The new end is compared with the stored start
                        // month, and endDateText changes even when the choice is rejected.
                        // reloadData waits until a start month has also been accepted.
                        if(startMonth!=null&&!isRangeValid(startMonth,currentYear+currentMonth))
                        {
                            ToastUtils.showSingleToast(AppApplication.appContext,"选择的结束年月小于起始年月，请重新选择");
                        }
                        else if(!isNotAfterCurrentMonth(currentYear+currentMonth))
                        {
                            ToastUtils.showSingleToast(AppApplication.appContext,"不能大于当前月份");
                        }
                        else
                        {
                            endMonth = queryEndMonth = currentYear + currentMonth;
                            endTimeButton.setText(currentYear + "年" + currentMonth + "月");
                            if(queryStartMonth!=null && queryEndMonth!=null)
                            {
                                reloadData();
                            }
                        }
                    }
                }).setInitialDate(endDateText).build().show(getActivity());
            }
        });

    }
    /**
     * Reads the first four characters of the key as the year and the rest as the month. Today's
     * year comes from characters 0–3 of DateUtils.formatDay and today's month from characters 5–6.
     * For example, with today in May 2024, "202403" gives 2024 and 3, and since 3 ≤ 5 it returns
     * true, while "202406" returns false. A key shorter than four characters or with non-digit
     * parts throws.
     */
    public boolean isNotAfterCurrentMonth(String selectedDate)
    {
        String currentDateString=DateUtils.formatDay(new Date().getTime()) ;//当前日期
        int selectedDateYear=Integer.parseInt(selectedDate.substring(0,4));
        int selectedDateMonth=Integer.parseInt(selectedDate.substring(4));
        int currentYear=Integer.parseInt(currentDateString.substring(0,4));
        int currentMonth=Integer.parseInt(currentDateString.substring(5,7));
        if(selectedDateYear<currentYear)
        {
            return true;
        }
        else if(selectedDateYear==currentYear&&selectedDateMonth<=currentMonth)
        {
            return   true ;
        }
        else

        {return  false;}
    }
    /**
     * Compares the parts as numbers rather than as text, so keys of different lengths still work.
     * For example, "20239" against "202310" gives 2023 == 2023 and 9 ≤ 10, so true. An equal start
     * and end also counts as valid, while "202405" to "202403" gives false.
     */
    public boolean isRangeValid(String startMonth,String endMonth)
    {
        int startYear=Integer.parseInt(startMonth.substring(0,4));
        int startMonthNum=Integer.parseInt(startMonth.substring(4));
        int endYear=Integer.parseInt(endMonth.substring(0,4));
        int endMonthNum=Integer.parseInt(endMonth.substring(4));
        if(startYear<endYear)
        {
            return  true ;
        }
        else if(startYear==endYear&&startMonthNum<=endMonthNum)
        {
            return   true ;
        }
        else

        {return  false;}
    }
    public String formatMoney(String amount)
    {

        // Empty input and the text "null" in any letter case fall back to the default_money
        // string. Any other value gets a ¥ prefix, so "120.50" becomes "¥120.50".
        if(!TextUtils.isEmpty(amount)&&!"null".equalsIgnoreCase(amount)) {
            amount = "¥"+amount;
        }else {
            amount = getResString(R.string.default_money);
        }
        return  amount ;
    }

    protected void reloadData() {
        // Posting queues the reset on the list's message queue, so it runs after the picker
        // callback has returned.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                // Paging restarts at 1 and old rows are cleared before loadData, so the new
                // range's first page is not mixed with earlier results. The footer is hidden
                // afterwards.
                pageIndex = 1;
                clearData();
                loadData(queryStartMonth,queryEndMonth);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);

            }
        });
    }
    @Override
    public void bindViews(View view) {
        // super.bindViews builds the header through createHeaderView, so initHeader runs with the
        // header fields already set.
        super.bindViews(view);
        this.initHeader();
    }
}
