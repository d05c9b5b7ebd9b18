/*
 * Shows a paged, searchable list of hospitals: the header holds a keyword field, an area picker
 * and a query button, and the list below is filled from a JSON POST, 15 rows at a time. Querying,
 * pull-to-refresh and load-more all go through checkKeyword, which copies the typed text into
 * keyword and refuses to run when neither text nor area is set. requestHospitals then sends
 * keyword, selectedArea and pageIndex. Each successful response advances pageIndex, and the first
 * page also sets pageNo from the total count; onLoadMore compares the two to decide between
 * fetching again and showing the end marker. Tapping a row opens HospitalDetailActivity for that
 * row.
 */
package com.pritator.zq.platform.fragment.human.hospital;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.HospitalDetailActivity;
import com.pritator.zq.platform.bean.OffsiteHospitalList;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseHeaderRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.EditTextX;
import com.pritator.zq.platform.widget.picker.OperationPopup;

import java.util.ArrayList;
import java.util.List;

public class OffsiteHospitalFragment extends BaseHeaderRecyclerFragment {

    /**
     * Replaced with a new popup on every area button click, so it only ever refers to the most
     * recent one.
     */
    private OperationPopup areaPopup;
    /**
     * Built over the same list object as hospitals, so changing that list and then calling a
     * notify method is what updates the screen.
     */
    private BaseRecyclerAdapter<OffsiteHospitalList.DataBeanX.DataBean> hospitalAdapter;
    /**
     * Stays empty until an area is picked and is never cleared afterwards, so once an area is
     * chosen a query can run with an empty keyword; it is sent as aab034_22 even when empty.
     */
    private String selectedArea = "";
    private EditTextX searchEdit;
    private Button areaButton, gradeButton, queryButton;
    /**
     * Written only by checkKeyword, so it holds the trimmed text as of the last check, not the
     * live contents of the field.
     */
    private String keyword = "";
    /**
     * Holds every page loaded so far in order; it is cleared only when page 1 is requested, by a
     * new query or when the page-1 response arrives.
     */
    private List<OffsiteHospitalList.DataBeanX.DataBean> hospitals = new ArrayList<>();

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        // The adapter setup runs after the base class has finished binding its views.
        initHeader();
    }

    @Override
    public void onItemClick(View parent, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(parent, holder, position);
        Intent intent = new Intent(getActivity(), HospitalDetailActivity.class);
        // position indexes hospitals directly because the click listener is registered on the
        // inner hospitalAdapter, not on the animating wrapper.
        intent.putExtra("number", hospitals.get(position).getAkb020_22());
        intent.putExtra("tag", 1);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The reload is posted with a one-second delay; after the reset, pageIndex 1 makes the
        // response clear the list and recompute pageNo.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                firstLoad = true;
                pageIndex = 1;

                if (checkKeyword()) {
                    requestHospitals();
                }

                // requestHospitals only starts the HTTP call, so these lines run as soon as the
                // request is sent, before any response arrives.
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    @Override
    public View createHeaderView() {
        View headerView = inflateLayout(R.layout.fragment_header_1);

        searchEdit = (EditTextX) headerView.findViewById(R.id.edit_hospital);

        areaButton = (Button) headerView.findViewById(R.id.btn_select_area);
        gradeButton = (Button) headerView.findViewById(R.id.btn_select_grade);
        queryButton = (Button) headerView.findViewById(R.id.btn_query);

        // Only the area filter is offered here, so the grade button stays hidden.
        gradeButton.setVisibility(View.GONE);

        return headerView;
    }

    @Override
    protected void initHeader() {
        hospitalAdapter = new BaseRecyclerAdapter<OffsiteHospitalList.DataBeanX.DataBean>(context, R.layout.item_hospital, hospitals) {
            @Override
            public void convert(ViewHolder holder, int position) {
                // Each row shows only the hospital name; the number passed on click is read
                // separately in onItemClick.
                holder.setText(R.id.item_1, hospitals.get(position).getAkb021_22());
            }
        };

        // ItemAdapter wraps the data adapter to animate items; setFirstOnly(false) animates every
        // bind, not just the first appearance.
        adapter = new ItemAdapter(hospitalAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);

        recyclerView.setAdapter(adapter);
        hospitalAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // These listeners need the buttons found in createHeaderView, so initData must run after
        // the header has been inflated.
        areaButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select_area:
                // The list is rebuilt from resources on every click and the button is passed as
                // the anchor the popup is shown under.
                showAreaPopup(buildAreaList(areaButton), areaButton);
                break;

            case R.id.btn_query:

                // A new query discards all loaded pages and restarts from page 1.
                if (checkKeyword()) {
                    refreshList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 区县下拉列表
     *
     * @param list    元素集合
     * @param anchorV 对应View
     */
    private void showAreaPopup(final List<TypeBean> list, final View anchorV) {
        // An empty list shows the no-data toast instead of an empty popup; buildAreaList returns
        // an empty list for any view other than the area button.
        if (list.size() != 0 && list != null) {
            if (list.size() > 0 && list != null) {
                areaPopup = new OperationPopup(context, list);
                areaPopup.show(anchorV);

                // The choice is written both to the button label and to selectedArea, so the next
                // request filters by that area name.
                areaPopup.setListener(new OperationPopup.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, TypeBean bean) {
                        if (anchorV.getId() == areaButton.getId()) {
                            areaButton.setText(list.get(position).getName());
                            selectedArea = list.get(position).getName();
                        }
                    }
                });
            }
        } else {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
        }
    }

    /**
     * 构建数据
     *
     * @param anchorV 对应View
     * @return 数据集合
     */
    private List<TypeBean> buildAreaList(View anchorV) {
        // Each string in the area_1 array becomes one TypeBean whose name is the text shown in the
        // popup and later sent to the server.
        List<TypeBean> list = new ArrayList<>();
        String[] areas = context.getResources().getStringArray(R.array.area_1);

        if (anchorV.getId() == areaButton.getId()) {
            for (int i = 0; i < areas.length; i++) {
                TypeBean bean = new TypeBean();
                bean.setName(areas[i]);
                list.add(bean);
            }
        }

        return list;
    }

    private boolean checkKeyword() {
        boolean danger = true;
        // Side effect: refreshes keyword even when the check fails.
        keyword = searchEdit.getText().toString().trim();

        // The check fails only when both the field (ignoring blanks) and the area are empty, e.g.
        // empty text with an area of one district passes.
        if (TextUtils.isEmpty(searchEdit.getTextWithoutBlank())
                && TextUtils.isEmpty(selectedArea)
                ) {
            ToastUtils.showToast(R.string.tip_query_keyword_empty_1);
            danger = false;
        }

        return danger;
    }

    private void requestHospitals() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();

            JsonBuilder builder = new JsonBuilder();
            // The page size of 15 here must match the 15 used below to compute pageNo and decide
            // when to show the end marker.
            builder.put("akb021_22", keyword)
                    .put("aab034_22", selectedArea)
                    .put("pageno", String.valueOf(pageIndex))
                    .put("pagesize", String.valueOf(15))
                    .put("tokenId", AppApplication.getLoginInfo().getTokenId());

            // Unlike the person-info requests, the token travels in the JSON body rather than as a
            // URL parameter.
            OkHttpUtils.postString()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/rest/getProvinceHospitalList")
                    .content(builder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<OffsiteHospitalList>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(OffsiteHospitalList response, int id) {
                            Log.i("HospitalList", String.valueOf(response));
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (response != null) {

                                // The status code is compared as a string, ignoring case; any
                                // other code only shows the server's message and leaves the list
                                // untouched.
                                if ("200".equalsIgnoreCase(response.getStatusCode())) {

                                    if (pageIndex == 1) {
                                        hospitals.clear();
                                        // pageNo is the total count divided by 15, rounded up: a
                                        // count of 31 gives 31 / 15 = 2 with remainder 1, so 3
                                        // pages; a count of 30 gives exactly 2.
                                        pageNo = Integer.valueOf(response.getData().getCount()) % 15 == 0 ?
                                                Integer.valueOf(response.getData().getCount()) / 15
                                                : (Integer.valueOf(response.getData().getCount()) / 15) + 1;

                                    }
                                    // pageIndex advances on every 200 response, even one with no
                                    // rows, so the next load asks for the following page.
                                    pageIndex++;

                                    if (response.getData().getData() != null && response.getData().getData().size() != 0) {
                                        hospitals.addAll(response.getData().getData());

                                        // A total of 15 or fewer fits on one page, so the footer
                                        // shows the end at once.
                                        if (Integer.valueOf(response.getData().getCount()) <= 15) {
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        }

                                        if (firstLoad) {
                                            hospitalAdapter.notifyItemInserted(hospitals.size());
                                            firstLoad = false;
                                        } else {
                                            if (hospitals.size() - response.getData().getData().size() != 0) {
                                                hospitalAdapter.notifyItemInserted(hospitals.size() - response.getData().getData().size());
                                            }
                                        }

                                        // A full refresh runs after the insert notification, so
                                        // every visible row is rebound either way.
                                        hospitalAdapter.notifyDataSetChanged();

                                    } else {
                                        // An empty page shows the empty state; on page 1 the list
                                        // has already been cleared.
                                        showEmpty();
                                    }
                                } else {
                                    ToastUtils.showToast(response.getMessage());
                                }
                            } else {
                                showEmpty();
                            }
                        }
                    });
        }
    }

    private void refreshList() {
        // Runs on the RecyclerView's queue; the old size is read before clearing so the removal
        // notification covers exactly the rows that were shown.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                int removedCount = hospitals.size();
                hospitals.clear();
                pageIndex = 1;
                hospitalAdapter.notifyItemRangeRemoved(0, removedCount);
                requestHospitals();
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Only acts when the footer allows it; the footer shows loading during the one-second
        // delay.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With pageNo 3, requests go out for pageIndex 1, 2 and 3; after the third
                    // response pageIndex is 4, so the next attempt shows the end marker.
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        if (checkKeyword()) {
                            requestHospitals();
                        } else {
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        }
                        loadingPaused = false;
                        recyclerView.setRefreshing(false);
                    } else {
                        recyclerView.setRefreshing(false);
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                    }
                }
            }, 1000);
        }
    }
}
