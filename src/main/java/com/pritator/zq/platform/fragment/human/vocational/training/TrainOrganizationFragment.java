/*
 * Lists training organizations from the server, filtered by a name typed into a header and an area
 * picked from a popup, with paging on scroll. createHeaderView binds the header views and initData
 * wires their clicks. The search button checks that an area was chosen, then reloadList clears the
 * rows and fetches page 1. loadOrganizations is the single fetch path shared by search, refresh
 * and load-more: it posts a JSON body built from the current name text and selectedArea, and its
 * callback fills organizationList, which organizationAdapter reads directly.
 */
package com.pritator.zq.platform.fragment.human.vocational.training;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.TrainOrganizationBean;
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
 * <p>培训机构</p>
 */
public class TrainOrganizationFragment extends BaseHeaderRecyclerFragment {

    private EditTextX searchNameInput;

    private Button areaButton;

    private Button searchButton;

    // 这里selectedArea默认值为空字符串，是为了检查选择了区域
    private String selectedArea = "";

    /**
     * organizationList is passed to the adapter and also read directly in convert, so both always
     * see the same rows.
     */
    private BaseRecyclerAdapter<TrainOrganizationBean.DataBeanX.DataBean> organizationAdapter;
    private List<TrainOrganizationBean.DataBeanX.DataBean> organizationList = new ArrayList<>();
    /**
     * A new popup is created each time the picker is shown, and only the latest one is kept.
     */
    private OperationPopup areaPicker;

    /**
     * 显示区域选择器
     */
    private void showAreaPicker(final List<TypeBean> types, final View anchor) {
        // An empty list only shows the no-data toast. buildAreaList returns an empty list for any
        // anchor other than the area button.
        if (types.size() == 0 || types == null) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
        } else {
            if (types.size() > 0 && types != null) {
                areaPicker = new OperationPopup(context, types);
                areaPicker.show(anchor);
                // The listener is attached after show. A selection writes the chosen name to both
                // the button label and selectedArea, which the search check and the request body
                // read.
                areaPicker.setListener(new OperationPopup.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int i, TypeBean typeBean) {
                        if (anchor.getId() == areaButton.getId()) {
                            areaButton.setText(types.get(i).getName());
                            selectedArea = types.get(i).getName();
                        }

                    }
                });
            }
        }
    }

    /**
     * 创建区域数据源
     *
     * @param anchor 锚点
     */
    private List<TypeBean> buildAreaList(View anchor) {
        // One TypeBean per entry of the area string array, carrying only a name. The list stays
        // empty unless the anchor is areaButton.
        List<TypeBean> areaList = new ArrayList<>();
        String[] strings = context.getResources().getStringArray(R.array.area);
        if (anchor.getId() == areaButton.getId()) {
            for (int i = 0; i < strings.length; i++) {
                TypeBean type = new TypeBean();
                type.setName(strings[i]);
                areaList.add(type);
            }
        }
        return areaList;
    }

    /**
     * 检查是否选择了区域类型
     */
    private boolean checkAreaSelected() {
        boolean isTrue = true;
        // An empty selectedArea means nothing has been picked yet. The toast repeats the button's
        // current text, which is still its initial label in that case because only a selection
        // changes both.
        if (TextUtils.isEmpty(selectedArea)) {
            isTrue = false;
            ToastUtils.showSingleToast(getContext(), areaButton.getText().toString());
        }

        return isTrue;
    }

    /**
     * 重新加载列表
     */
    private void reloadList() {
        // The clearing and notification are posted to the recycler. removedCount is read before
        // clear, so the removal covers every old row: with 30 rows it removes positions 0 to 29.
        // Setting pageIndex to 1 makes the response recompute pageNo.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                int removedCount = organizationList.size();
                organizationList.clear();
                pageIndex = 1;
                organizationAdapter.notifyItemRangeRemoved(0, removedCount);
                // buildUrlWithToken fills the template's two placeholders. Refresh and load-more
                // use the same template.
                loadOrganizations(buildUrlWithToken("%1$s/iface/score/getOrganizationList?tokenId=%2$s"));
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    @Override
    public void onLoadMore() {
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fetches the next page only while pageIndex is at most pageNo. With pageNo 2,
                    // the attempt that finds pageIndex 3 ends the list instead of sending a
                    // request.
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadOrganizations(buildUrlWithToken("%1$s/iface/score/getOrganizationList?tokenId=%2$s"));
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
    public void bindViews(View view) {
        super.bindViews(view);
        initHeader();
    }

    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                // firstLoad is reset so the first response after a refresh takes the first-load
                // notification branch. The name and area filters are reused unchanged.
                firstLoad = true;
                pageIndex = 1;
                loadOrganizations(buildUrlWithToken("%1$s/iface/score/getOrganizationList?tokenId=%2$s"));
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    /***
     * 加载培训机构列表
     */
    public void loadOrganizations(String jobHuntingUrl) {

        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showSingleToast(context, R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            // The name comes from the input with blanks removed. The area entry 全市 is sent as an
            // empty address, and an area that was never picked is also empty.
            String name = searchNameInput.getTextWithoutBlank();
            String area = selectedArea;
            if ("全市".equalsIgnoreCase(selectedArea)) {
                area = "";
            }
            // Every value goes into the JSON body as a string, with pagesize fixed at 15 to match
            // the page math in the callback, and the body is sent as a POST with a JSON media
            // type.
            JsonBuilder jsonBuilder = new JsonBuilder();
            jsonBuilder.put("address", area)
                    .put("organization", name)
                    .put("pagesize", String.valueOf(15))
                    .put("pageno", String.valueOf(pageIndex))
                    .put("channelcode", "App");
            Logger.json(jsonBuilder.toJson());
            Logger.d(jobHuntingUrl);
            OkHttpUtils.postString()
                    .url(jobHuntingUrl)
                    .content(jsonBuilder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<TrainOrganizationBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Any failed request shows the timeout toast whatever the exception,
                            // then hides loading and the footer and shows the error state.
                            ToastUtils.showSingleToast(context, R.string.tip_network_timeout);
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(TrainOrganizationBean response, int id) {
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (response != null) {
                                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                    // The total is the count inside the data wrapper, parsed from
                                    // a string. A count of 46 gives 46 % 15 = 1, so pageNo = 3 + 1
                                    // = 4.
                                    if (pageIndex == 1) {
                                        organizationList.clear();
                                        pageNo = (Integer.valueOf(response.getData().getCount()) % 15 == 0 ?
                                                Integer.valueOf(response.getData().getCount()) / 15 : Integer.valueOf(response.getData().getCount()) / 15 + 1);
                                    }
                                    // pageIndex advances on every 200 response, including one with
                                    // an empty page.
                                    pageIndex++;
                                    if (response.getData().getData() != null && response.getData().getData().size() != 0) {
                                        organizationList.addAll(response.getData().getData());
                                        if (Integer.valueOf(response.getData().getCount()) <= 15) {
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        }
                                        // Later pages notify at the previous size, which is the
                                        // first new row: 15 old plus 15 new notifies position 15.
                                        // notifyDataSetChanged then redraws all rows.
                                        if (firstLoad) {
                                            organizationAdapter.notifyItemInserted(organizationList.size());
                                            firstLoad = false;
                                        } else if (organizationList.size() - response.getData().getData().size() != 0) {
                                            organizationAdapter.notifyItemInserted(organizationList.size() - response.getData().getData().size());
                                        }
                                        organizationAdapter.notifyDataSetChanged();
                                    } else {
                                        // A 200 response with an empty page shows the empty state.
                                        // Other status codes show the server message as a toast
                                        // and leave the list as it is.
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

    @Override
    public View createHeaderView() {
        // Binds the header's three views, which loadOrganizations, initData and onClick use.
        View header = inflateLayout(R.layout.include_train_organization_header);
        searchNameInput = (EditTextX) header.findViewById(R.id.et_name);
        areaButton = (Button) header.findViewById(R.id.selector_area);
        searchButton = (Button) header.findViewById(R.id.btn_search);
        return header;
    }

    @Override
    protected void initHeader() {
        // Each row shows the organization name, school address, job, contact person and phone from
        // the matching list entry.
        organizationAdapter = new BaseRecyclerAdapter<TrainOrganizationBean.DataBeanX.DataBean>(context, R.layout.item_organization, organizationList) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.tv_name, organizationList.get(position).getOrganization());
                holder.setText(R.id.tv_address, organizationList.get(position).getSchoolAddress());
                holder.setText(R.id.tv_work_type, organizationList.get(position).getJob());
                holder.setText(R.id.tv_person, organizationList.get(position).getContacts());
                holder.setText(R.id.tv_phone, organizationList.get(position).getPhone());
            }
        };

        // The recycler shows the ItemAdapter wrapper while data notifications go to
        // organizationAdapter. No item click listener is registered here.
        adapter = new ItemAdapter(organizationAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

        areaButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A search runs only after an area has been picked. The area button opens the picker
        // filled with the area names from resources.
        if (view.getId() == R.id.btn_search) {
            if (checkAreaSelected()) {
                reloadList();
            }
        } else if (view.getId() == R.id.selector_area) {
            showAreaPicker(buildAreaList(areaButton), areaButton);
        }
    }
}
