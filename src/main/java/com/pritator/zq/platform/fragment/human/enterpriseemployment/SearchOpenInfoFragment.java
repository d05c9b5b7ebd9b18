/*
 * Searches class schedules by school name, vocational level and a period choice, and shows the
 * results as a paged list under a header form. The query button reads the form and calls
 * refreshList, which empties the list and asks for page 1; load more and pull to refresh call the
 * same requestList. Paging uses pageIndex (the next page to ask for) and pageNo (the total page
 * count worked out from the first page). Each request posts a JSON body with a page size of 15,
 * and its rows are appended to dataList, which the adapter reads directly.
 */
package com.pritator.zq.platform.fragment.human.enterpriseemployment;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.orhanobut.logger.Logger;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.OpenInfoList;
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

/**
 * 开班信息查询
 */

public class SearchOpenInfoFragment extends BaseHeaderRecyclerFragment {
    private EditTextX schoolNameEdit, careerNameEdit;
    private Button periodButton, queryButton;

    /**
     * All three values start empty and are sent as they are. periodCode changes only when a period
     * is picked, and the two text values change only when the query button is pressed.
     */
    private String schoolName = "", careerName = "", periodCode = "";
    private BaseRecyclerAdapter<OpenInfoList.DataBeanX.DataBean> infoAdapter;
    /**
     * The adapter is built on this list, and convert indexes it by position. Clearing or appending
     * here must therefore be followed by a notify call.
     */
    private List<OpenInfoList.DataBeanX.DataBean> dataList = new ArrayList<>();

    @Override
    public void initData() {
        periodButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }

    @Override
    protected void initHeader() {
        //设置Adapter
        infoAdapter = new BaseRecyclerAdapter<OpenInfoList.DataBeanX.DataBean>(context, R.layout.item_open_info, dataList) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.item_1, dataList.get(position).getSchoolName());
                holder.setText(R.id.item_2, dataList.get(position).getVocationalLevel());
                holder.setText(R.id.item_3, dataList.get(position).getPeriod());
                // Start and end dates are joined with "~" into one range string.
                holder.setText(R.id.item_4, dataList.get(position).getStartDate() + "~" + dataList.get(position).getEndDate());
                holder.setText(R.id.item_5, dataList.get(position).getAddress());
                holder.setText(R.id.item_6, dataList.get(position).getContact());
            }
        };
        // The recycler view gets the ItemAdapter wrapper, but change notifications are still sent
        // to infoAdapter.
        adapter = new ItemAdapter(infoAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        //绑定adapter
        recyclerView.setAdapter(adapter);
        infoAdapter.setOnItemClickListener(this);
    }

    @Override
    public View createHeaderView() {
        View view = inflateLayout(R.layout.fragment_search_open_info);
        schoolNameEdit = (EditTextX) view.findViewById(R.id.edit_school_name);
        careerNameEdit = (EditTextX) view.findViewById(R.id.edit_career_name);
        periodButton = (Button) view.findViewById(R.id.btn_select_open_time);
        queryButton = (Button) view.findViewById(R.id.btn_query);
        return view;
    }

    /**
     * Options are built only when the view is the period button. Any other view gets an empty
     * list, which showTypePopup turns into a "no data" toast.
     */
    private List<TypeBean> buildPeriodOptions(View view) {
        List<TypeBean> list = new ArrayList<>();
        String[] array = context.getResources().getStringArray(R.array.select_period);
        if (view.getId() == periodButton.getId()) {
            for (int i = 0; i < array.length; i++) {
                TypeBean bean = new TypeBean();
                bean.setName(array[i]);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 展示类型弹窗列表
     */
    private void showTypePopup(final List<TypeBean> list, final View view) {
        // An empty option list shows a toast and returns before any popup is created.
        if (list.size() == 0 || list == null) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
            return;
        }
        if (list.size() > 0 && list != null) {
            //创建并显示选择条目弹出菜单
            OperationPopup photoPopup = new OperationPopup(context, list);
            photoPopup.show(view);
            photoPopup.setListener(new OperationPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, TypeBean bean) {
                    // Option positions map to codes 0→"1", 1→"2" and 2→"3", while the fourth
                    // option (position 3) sets periodCode to the empty string. The button text
                    // shows the chosen name either way.
                    if (view.getId() == periodButton.getId()) {
                        periodButton.setText(list.get(position).getName());
                        periodCode = String.valueOf(position+1);
                        if (position + 1 == 4) {
                            periodCode = "";
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select_open_time:
                // Builds the options for the period button and shows them anchored to it.
                showTypePopup(buildPeriodOptions(periodButton), periodButton);
                break;
            case R.id.btn_query:
                search();
                break;
            default:
        }
    }

    /**
     * Trimmed values are saved into fields, so later refresh and load-more requests reuse this
     * search until the button is pressed again.
     */
    private void search() {
        schoolName = schoolNameEdit.getText().toString().trim();
        careerName = careerNameEdit.getText().toString().trim();
        refreshList();
    }

    private void refreshList() {
        // The reset runs as a posted task on the recycler view's queue, not inside the click.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                // The count is taken before clearing, so the removal notice covers exactly the
                // rows that were shown.
                int removedCount = dataList.size();
                dataList.clear();
                pageIndex = 1;
                infoAdapter.notifyItemRangeRemoved(0, removedCount);
                requestList();
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    //获取开班信息数据
    private void requestList() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            final JsonBuilder jsonBuilder = new JsonBuilder()
                    .put("id", "")
                    .put("pageno", String.valueOf(pageIndex))
                    .put("pagesize", String.valueOf(15))
                    .put("schoolName", schoolName)
                    .put("vocationalLevel", careerName)
                    .put("dateType", periodCode);
            Logger.json(jsonBuilder.toJson());
            Logger.d("http://" + AppApplication.getServer() + "/sisp%1$s/iface/score/getClassInfo?tokenId=%2$s", new Object[0]);
            OkHttpUtils.postString()
                    .url(buildUrlWithToken("%1$s/iface/score/getClassInfo?tokenId=%2$s"))
                    .content(jsonBuilder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<OpenInfoList>() {
                        @Override
                        public void onError(Call e, Exception e1, int i) {
                            Log.e(BaseFragment.TAG, e1.toString());
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(OpenInfoList returnJson, int i) {
                            Log.i(BaseFragment.TAG, "NewsItem onResponse" + returnJson);
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (returnJson != null) {//请求成功
                                if ("200".equalsIgnoreCase(returnJson.getStatusCode())) {
                                    // Page 1 clears the list and works out the page count by
                                    // ceiling division. For example, a count of 31 gives 31/15 = 2
                                    // with remainder 1, so pageNo is 3, while a count of 30 gives
                                    // exactly 2.
                                    if (pageIndex == 1) {
                                        dataList.clear();
                                        pageNo = returnJson.getData().getCount() % 15 == 0 ? returnJson.getData().getCount() / 15 : (returnJson.getData().getCount() / 15) + 1;
                                    }
                                    // pageIndex moves on after every 200 response, even one that
                                    // brings no rows.
                                    pageIndex++;
                                    if (returnJson.getData().getData() != null && returnJson.getData().getData().size() != 0) {
                                        dataList.addAll(returnJson.getData().getData());
                                        // A total of 15 or fewer fits on one page, so the footer
                                        // goes straight to the end state.
                                        if (returnJson.getData().getCount() <= 15) {
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        }
                                        if (firstLoad) {
                                            infoAdapter.notifyItemInserted(dataList.size());
                                            firstLoad = false;
                                        } else if (dataList.size() - returnJson.getData().getData().size() != 0) {
                                            infoAdapter.notifyItemInserted(dataList.size() - returnJson.getData().getData().size());
                                        }
                                        infoAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page shows the empty state even when earlier
                                        // pages are still in the list.
                                        showEmpty();
                                    }
                                } else {
                                    ToastUtils.showToast(returnJson.getMessage());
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
        // Load more runs only when the footer allows it, and the request starts after a one-second
        // delay.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // While pageIndex is at most pageNo another page is fetched. For example, with
                    // pageNo 3, pages 2 and 3 load, and the next call finds pageIndex 4 and shows
                    // the end.
                    if (pageIndex <= pageNo) {
                        // requestList only sends the request and returns, so loadingPaused is true
                        // just while the request is being sent, not until the response comes back.
                        loadingPaused = true;
                        requestList();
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
    public void onRefresh() {
        // Refresh resets to page 1, so the response clears the list and works out pageNo again. It
        // reuses the saved filters and does not read the form.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                pageIndex = 1;
                requestList();
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000L);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        initHeader();
    }
}
