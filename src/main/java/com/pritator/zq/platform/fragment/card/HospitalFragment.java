/*
 * Searches hospitals by keyword, area and grade, and shows the results as a paged list in a
 * recycler under a search header. The header is created by createHeaderView and its buttons are
 * wired in initData. The area and grade buttons open an OperationPopup that sets the filter
 * fields. The query button, pull-to-refresh and load-more all check isQueryValid and then call
 * requestHospitals, which posts the filters as JSON. The shared counters pageIndex, pageNo and
 * firstLoad decide which page is requested and when the footer shows the end of the list.
 */
package com.pritator.zq.platform.fragment.card;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.HospitalDetailActivity;
import com.pritator.zq.platform.bean.HospitalList;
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

public class HospitalFragment extends BaseHeaderRecyclerFragment {

    private EditTextX searchInput;
    private Button areaButton;
    private Button gradeButton;
    private Button queryButton;

    /**
     * Filters start empty and are sent as-is; an empty value means that criterion is not applied
     * by this class.
     */
    private String areaFilter = "";
    private String gradeFilter = "";
    private String keyword = "";

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        initHeader();
    }

    /**
     * The adapter renders the same hospitals list that requestHospitals fills, so every change to
     * the list must be followed by a notify call.
     */
    private BaseRecyclerAdapter<HospitalList.DataBeanX.DataBean> hospitalAdapter;
    private List<HospitalList.DataBeanX.DataBean> hospitals = new ArrayList<>();

    private OperationPopup selectPopup;

    /**
     * The anchor view decides which filter the selection updates; it is compared by id against the
     * area and grade buttons.
     */
    private void showSelectPopup(final List<TypeBean> options, final View anchor) {
        if (options.size() == 0 || options == null) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
            return;
        }

        if (options.size() > 0 && options != null) {
            selectPopup = new OperationPopup(context, options);
            selectPopup.show(anchor);
            selectPopup.setListener(new OperationPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, TypeBean data) {
                    if (anchor.getId() == areaButton.getId()) {
                        areaButton.setText(options.get(position).getName());
                        areaFilter = options.get(position).getName();
                        // Area names longer than two characters are cut to their first two before
                        // being sent, so a three-character name is sent as its first two
                        // characters; the button still shows the full name.
                        if (!TextUtils.isEmpty(areaFilter) && areaFilter.length() > 2) {
                            areaFilter = areaFilter.substring(0, 2);
                        }
                    } else if (anchor.getId() == gradeButton.getId()) {
                        gradeButton.setText(options.get(position).getName());
                        gradeFilter = options.get(position).getName();
                    }
                }
            });
        }
    }

    @Override
    protected void initHeader() {
        // Each row shows only the akb021_24 value of its hospital.
        hospitalAdapter = new BaseRecyclerAdapter<HospitalList.DataBeanX.DataBean>(context, R.layout.item_hospital, hospitals) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.item_1, hospitals.get(position).getAkb021_24());
            }
        };

        // ItemAdapter wraps the row adapter to animate items; with setFirstOnly(false) the 500 ms
        // animation runs every time a row appears, not only the first time.
        adapter = new ItemAdapter(hospitalAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);

        hospitalAdapter.setOnItemClickListener(this);
    }

    /**
     * The akb020_24 value of the tapped hospital is passed as "number", with tag 0, to
     * HospitalDetailActivity.
     */
    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(itemView, vh, position);

        Log.i("getAkb021_24", hospitals.get(position).getAkb021_24());
        Log.i("getAkb020_24", hospitals.get(position).getAkb020_24());

        Intent intent = new Intent(getActivity(), HospitalDetailActivity.class);
        intent.putExtra("number", hospitals.get(position).getAkb020_24());
        intent.putExtra("tag", 0);
        startActivity(intent);
    }

    @Override
    public void initData() {
        // The header views exist at this point because createHeaderView has already run; this
        // fragment handles all three clicks in onClick.
        areaButton.setOnClickListener(this);
        gradeButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }


    /**
     * Runs one second after the footer shows LOADING. It loads the next page only while pageIndex
     * has not passed pageNo; for example, with pageNo 3 it loads pages 2 and 3, and when pageIndex
     * reaches 4 it shows THE_END.
     */
    @Override
    public void onLoadMore() {
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);

            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex <= pageNo) {
                        // loadingPaused is raised only while the request is being started; the
                        // request itself finishes asynchronously later.
                        loadingPaused = true;
                        if (isQueryValid()) {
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

    @Override
    public View createHeaderView() {
        // Inflates the search header and keeps references to its input and buttons for the later
        // listeners and queries.
        View view = inflateLayout(R.layout.fragment_header_1);
        searchInput = (EditTextX) view.findViewById(R.id.edit_hospital);
        areaButton = (Button) view.findViewById(R.id.btn_select_area);
        gradeButton = (Button) view.findViewById(R.id.btn_select_grade);
        queryButton = (Button) view.findViewById(R.id.btn_query);
        return view;
    }

    /**
     * Builds popup options from string arrays. Area options skip the first entry of R.array.area,
     * while grade options use every entry of R.array.hospital_level.
     */
    private List<TypeBean> buildOptions(View view) {
        List<TypeBean> options = new ArrayList<>();

        String[] area = context.getResources().getStringArray(R.array.area);
        String[] gradeName = context.getResources().getStringArray(R.array.hospital_level);

        if (view.getId() == areaButton.getId()) {
            new TypeBean();

            for (int i = 1; i < area.length; i++) {
                TypeBean bean = new TypeBean();
                bean.setName(area[i]);
                options.add(bean);
            }
        } else if (view.getId() == gradeButton.getId()) {

            for (int i = 0; i < gradeName.length; i++) {
                TypeBean bean = new TypeBean();
                bean.setName(gradeName[i]);
                options.add(bean);
            }
        }

        return options;
    }

    /**
     * Query clicks reset and reload the list only when at least one criterion is set; otherwise
     * isQueryValid shows a toast and nothing is requested.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_select_area:
                List<TypeBean> areas = buildOptions(areaButton);
                showSelectPopup(areas, areaButton);
                break;
            case R.id.btn_select_grade:
                List<TypeBean> grades = buildOptions(gradeButton);
                showSelectPopup(grades, gradeButton);
                break;
            case R.id.btn_query:
                if (isQueryValid()) {
                    refreshList();
                }
                break;
            default:
                break;
        }
    }

    private void refreshList() {
        // Posting to the recycler runs the reset on the UI thread after any pending layout, so the
        // list is not changed in the middle of a layout pass.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                int removedCount = hospitals.size();
                hospitals.clear();
                pageIndex = 1;
                // The old size is saved before clear() so the removal notice covers exactly the
                // rows that were shown; a count of 0 removes nothing.
                hospitalAdapter.notifyItemRangeRemoved(0, removedCount);
                requestHospitals();
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }


    /**
     * Restarts from page 1 after a one-second delay; firstLoad is set so the first response is
     * inserted as a fresh list.
     */
    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                firstLoad = true;
                pageIndex = 1;
                if (isQueryValid()) {
                    requestHospitals();
                }

                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);

    }

    private boolean isQueryValid() {
        // Refreshes keyword from the input as a side effect, so each request sends the current
        // trimmed text.
        keyword = searchInput.getText().toString().trim();
        // The query is valid when any one of the text, area or grade is non-empty; the text check
        // uses getTextWithoutBlank, while keyword keeps the trimmed text.
        if (TextUtils.isEmpty(searchInput.getTextWithoutBlank())
                && TextUtils.isEmpty(areaFilter)
                && TextUtils.isEmpty(gradeFilter)
                ) {
            ToastUtils.showToast(R.string.tip_query_keyword_empty_1);
            return false;
        }
        return true;
    }

    //获取医院列表
    private void requestHospitals() {
        // Without a network connection it returns before showLoading, so no spinner is left
        // showing; only the footer is hidden.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            return;
        }
        showLoading();

        JsonBuilder builder = new JsonBuilder();
        // The page size of 15 here must match the 15 used to compute pageNo and the single-page
        // check in onResponse.
        builder.put("akb021_24", keyword)
                .put("aab034_24", areaFilter)
                .put("aka101_24", gradeFilter)
                .put("pageno", String.valueOf(pageIndex))
                .put("pagesize", String.valueOf(15))
                .put("channelcode", "App");

        Log.i("params", builder.toJson());

        // buildUrlWithToken completes the format string; the filters go as a JSON string body with
        // an explicit UTF-8 JSON content type.
        OkHttpUtils.postString().url(buildUrlWithToken("%1$s/iface/rest/getCityHospitalList?tokenId=%2$s"))
                .content(builder.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new JsonCallback<HospitalList>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(BaseFragment.TAG, e.toString());
                hideLoading();
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                showError();
            }

            @Override
            public void onResponse(HospitalList resultBody, int id) {
                Log.i("HospitalList", String.valueOf(resultBody));

                hideLoading();
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                if (resultBody != null) {
                    // Only a statusCode of "200" counts as success; any other code shows the
                    // server message and leaves the list unchanged.
                    if ("200".equalsIgnoreCase(resultBody.getStatusCode())) {//返回成功

                        // The first page clears the list and sets pageNo as count divided by 15,
                        // rounded up. For example, a count of 31 gives 31/15 = 2 plus 1 for the
                        // remainder, so 3 pages, and a count of 30 gives exactly 2.
                        if (pageIndex == 1) {
                            hospitals.clear();
                            pageNo = Integer.valueOf(resultBody.getData().getCount()) % 15 == 0
                                    ? (Integer.valueOf(resultBody.getData().getCount()) / 15)
                                    : ((Integer.valueOf(resultBody.getData().getCount()) / 15) + 1);
                        }
                        // pageIndex moves forward before the empty check, so even an empty page
                        // counts as requested.
                        pageIndex++;

                        if (resultBody.getData().getData() == null ||
                                resultBody.getData().getData().size() == 0) {
                            showEmpty();
                            return;
                        }

                        hospitals.addAll(resultBody.getData().getData());

                        // A total count of at most 15 fits on one page, so the footer shows the
                        // end right away.
                        if (Integer.valueOf(resultBody.getData().getCount()) <= 15) {
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                        }

                        if (firstLoad) {
                            hospitalAdapter.notifyItemInserted(hospitals.size());
                            firstLoad = false;
                        } else {
                            // The insert position is the list size before this page was added; for
                            // example, 15 old rows plus 15 new gives position 15.
                            // notifyDataSetChanged below then redraws every row anyway.
                            if (hospitals.size() - resultBody.getData().getData().size() != 0) {
                                hospitalAdapter.notifyItemInserted(hospitals.size() - resultBody.getData().getData().size());
                            }
                        }
                        hospitalAdapter.notifyDataSetChanged();
                    } else {//返回失败
                        ToastUtils.showToast(resultBody.getMessage());
                    }
                } else {
                    showEmpty();
                }
            }
        });
    }
}
