/*
 * Shows a searchable, paged list of training courses: a header holds a course-name input, a
 * class-time picker and a query button, and the results fill a recycler list below it. A query or
 * a refresh goes back to page 1 and calls loadPage, which posts a JSON filter to the server. Its
 * callback appends each returned page to courseList and, on page 1, works out how many pages
 * exist. onLoadMore then requests further pages until pageIndex passes that page count. courseName
 * and classTimeType hold the last filter and are sent with every page, so later pages keep the
 * same search.
 */
package com.pritator.zq.platform.fragment.human.major;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.orhanobut.logger.Logger;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.CourseQueryList;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseHeaderRecyclerFragment;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.EditTextX;
import com.pritator.zq.platform.widget.picker.OperationPopup;

import java.util.ArrayList;
import java.util.List;

public class CourseQueryFragment extends BaseHeaderRecyclerFragment {

    private EditTextX courseNameInput;
    private Button classTimeButton;
    private Button queryButton;

    /**
     * Sent as courseName. It is set from the trimmed input only when the query button is pressed,
     * so typing alone does not change later page requests.
     */
    private String courseName = "";
    /**
     * Sent as dateType: the picked 1-based option as text, so the first option gives "1".
     */
    private String classTimeType = "";

    private BaseRecyclerAdapter<CourseQueryList.DataBeanX.DataBean> courseAdapter;

    /**
     * Backing list shared with courseAdapter. It is only ever cleared and refilled in place, never
     * replaced, so the adapter keeps reading the same list object.
     */
    private List<CourseQueryList.DataBeanX.DataBean> courseList = new ArrayList<>();

    /**
     * 弹出选择 View
     *
     * @param types 数据源
     * @param v     View id
     */
    private void showTypePopup(final List<TypeBean> types, final View v) {
        // An empty option list only shows a no-data toast; buildPeriodList returns an empty list
        // for any view other than the class-time button.
        if (types.size() == 0 || types == null) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
        } else if (types.size() > 0 && types != null) {
            OperationPopup popup = new OperationPopup(context, types);
            popup.show(v);
            popup.setListener(new OperationPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, TypeBean bean) {
                    // Only the class-time button is handled; a selection made from any other
                    // anchor view changes nothing.
                    if (v.getId() == classTimeButton.getId()) {
                        classTimeButton.setText(types.get(position).getName());
                        // Positions are 0-based, so the stored code is one higher: position 2
                        // becomes "3".
                        classTimeType = String.valueOf(position + 1);
                        // option 4 sends an empty period filter
                        if (position + 1 == 4)
                            classTimeType = "";
                    }
                }
            });
        }
    }

    /**
     * 课程时间待选项
     */
    private List<TypeBean> buildPeriodList(View clickView) {
        List<TypeBean> list = new ArrayList<>();
        // Labels come from the select_period string array, and each becomes a TypeBean with only
        // its name set. The array order therefore fixes the codes derived in showTypePopup.
        String[] periodList = context.getResources().getStringArray(R.array.select_period);
        if (clickView.getId() == classTimeButton.getId()) {
            for (int i = 0; i < periodList.length; i++) {
                TypeBean bean = new TypeBean();
                bean.setName(periodList[i]);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 查询课程
     */
    private void searchCourse() {
        // Only the name is read here; the class-time filter was already stored when its option was
        // picked.
        courseName = courseNameInput.getText().toString().trim();
        refreshList();
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Posting defers the reset to the recycler's message queue, so it runs later on the UI
        // thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                // The size is taken before clearing so that notifyItemRangeRemoved reports exactly
                // the rows that disappear; with 30 rows shown, positions 0 to 29 are removed.
                int removedCount = courseList.size();
                courseList.clear();
                // Going back to page 1 makes the response handler clear the list again and
                // recompute pageNo.
                pageIndex = 1;
                courseAdapter.notifyItemRangeRemoved(0, removedCount);
                loadPage();
                // loadPage only starts the request, so this hides the footer before any response
                // arrives; both callbacks set it again.
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    private void loadPage() {
        // With no connection no request is made and pageIndex stays unchanged, so a later load
        // asks for the same page.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();

            // Every page request carries the current filters. The page size of 15 here must match
            // the 15 used to count pages in onResponse.
            JsonBuilder builder = new JsonBuilder()
                    .put("id", "")
                    .put("pageno", String.valueOf(pageIndex))
                    .put("pagesize", String.valueOf(15))
                    .put("courseName", courseName)
                    .put("dateType", classTimeType);
            Logger.json(builder.toJson());

            // buildUrlWithToken fills the server and token into the pattern; the body is the same
            // JSON that was just logged.
            OkHttpUtils.postString()
                    .url(buildUrlWithToken("%1$s/iface/score/getTrainingCourse?tokenId=%2$s"))
                    .content(builder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<CourseQueryList>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(CourseQueryList bean, int id) {
                            Log.i(BaseFragment.TAG, "CourseQueryList onResponse" + bean);
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (bean != null) {
                                // Only a statusCode of "200" counts as success. Any other code
                                // shows the server's message and keeps the current list.
                                if ("200".equalsIgnoreCase(bean.getStatusCode())) {
                                    if (pageIndex == 1) {
                                        courseList.clear();
                                        // Page count rounded up: a count of 31 gives 31 / 15 = 2
                                        // with remainder 1, so pageNo = 3; a count of 30 gives
                                        // exactly 2.
                                        pageNo = bean.getData().getCount() % 15 == 0 ? bean.getData().getCount() / 15 : (bean.getData().getCount() / 15 + 1);
                                    }

                                    // pageIndex advances after every successful response, even one
                                    // with no rows, so it always names the next page to fetch.
                                    pageIndex++;

                                    if (bean.getData().getData() != null && bean.getData().getData().size() != 0) {
                                        courseList.addAll(bean.getData().getData());

                                        // A total of at most 15 fits on the first page, so the
                                        // footer shows the end at once.
                                        if (bean.getData().getCount() <= 15)
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);

                                        // The first load signals an insert at the list's end.
                                        // Later pages signal an insert at the index where the new
                                        // batch starts, for example 15 when page 2 adds 15 rows
                                        // after 15. notifyDataSetChanged below refreshes
                                        // everything in either case.
                                        if (firstLoad) {
                                            courseAdapter.notifyItemInserted(courseList.size());
                                            firstLoad = false;
                                        }else if(courseList.size() -bean.getData().getData().size()!= 0){
                                            courseAdapter.notifyItemInserted(courseList.size() - bean.getData().getData().size());

                                        }
                                        courseAdapter.notifyDataSetChanged();

                                    } else {
                                        // An empty page shows the empty state; on page 1 the old
                                        // rows were already cleared above.
                                        showEmpty();
                                    }
                                } else {
                                    ToastUtils.showToast(bean.getMessage());
                                }
                            } else {
                                showEmpty();
                            }
                        }
                    });
        }
    }

    @Override
    public void onLoadMore() {
        // A load is scheduled only when the footer allows it, and the footer is switched to
        // LOADING at once.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);

            // Runs after one second. With pageNo = 3, pages 2 and 3 are fetched, and once
            // pageIndex reaches 4 the footer shows the end instead.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex <= pageNo) {
                        // loadPage returns as soon as the request is queued, so loadingPaused is
                        // true only for that call, not until the page arrives.
                        loadingPaused = true;

                        loadPage();

                        loadingPaused = false;
                        recyclerView.setRefreshing(false);

                    } else {
                        recyclerView.setRefreshing(false);
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                    }
                }
            }, 1000L);
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // initHeader creates the adapters and attaches them to recyclerView, so it runs after
        // super.bindViews.
        initHeader();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the last filters after one second. Old rows are
        // cleared only when page 1 succeeds, so a failed refresh keeps them.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;

                pageIndex = 1;
                loadPage();

                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000L);
    }

    @Override
    public View createHeaderView() {
        // The three header widgets are kept in fields because onClick, showTypePopup and initData
        // use them.
        View view = inflateLayout(R.layout.fragment_search_course);
        courseNameInput = (EditTextX) view.findViewById(R.id.edit_course_name);
        classTimeButton = (Button) view.findViewById(R.id.btn_select_class_time);
        queryButton = (Button) view.findViewById(R.id.btn_query);
        return view;
    }

    @Override
    protected void initHeader() {
        // Each row reads from courseList by position, so the adapter shows whatever the list holds
        // at bind time.
        courseAdapter = new BaseRecyclerAdapter<CourseQueryList.DataBeanX.DataBean>(context, R.layout.item_course, courseList) {

            @Override
            public void convert(ViewHolder holder, final int position) {
                holder.setText(R.id.item_1, courseList.get(position).getCourseName());
                // Enrolment and class periods are shown as start~end, and the cost gets a ￥
                // prefix.
                holder.setText(R.id.item_2, courseList.get(position).getEnrollStart() + "~" + courseList.get(position).getEnrollEnd());
                holder.setText(R.id.item_3, "￥"+courseList.get(position).getCosts()+"");
                holder.setText(R.id.item_4, courseList.get(position).getAddress());
                holder.setText(R.id.item_5, courseList.get(position).getClassStart() + "~" + courseList.get(position).getClassEnd());
            }

        };

        // courseAdapter is wrapped for item animation. recyclerView shows the wrapper, while
        // change notifications are still sent to courseAdapter.
        adapter = new ItemAdapter(courseAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);

        courseAdapter.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        // Only the header buttons are wired here; onClick routes each one to its action by view
        // id.
        classTimeButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_query:
                searchCourse();
                break;
            case R.id.btn_select_class_time:
                // The period list is built for the same button the popup is anchored to, so the
                // view checks in both buildPeriodList and showTypePopup match.
                showTypePopup(buildPeriodList(classTimeButton), classTimeButton);
                break;
            default:
                break;
        }
    }

}
