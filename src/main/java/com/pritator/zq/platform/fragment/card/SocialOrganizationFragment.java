/*
 * Lists organizations filtered by an area picked from the R.array.area string resource. Nothing
 * loads at start; picking an area sets areaName and calls refreshList, which clears
 * organizationList and calls requestOrganizations. The response replaces the list that the adapter
 * reads. Tapping a row opens GeoCoderActivity with that entry's work and address.
 */
package com.pritator.zq.platform.fragment.card;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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
import com.pritator.zq.platform.activity.GeoCoderActivity;
import com.pritator.zq.platform.bean.SocialOrganization;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseHeaderRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.picker.OperationPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 社会组织服务fragment
 */

public class SocialOrganizationFragment extends BaseHeaderRecyclerFragment {

    private BaseRecyclerAdapter<SocialOrganization.DataBean> organizationAdapter;
    private List<SocialOrganization.DataBean> organizationList = new ArrayList<>();
    private Button areaButton;
    /**
     * Null until the first area pick; requestOrganizations is only reached after a pick has set
     * it.
     */
    private String areaName;
    private OperationPopup typePopup;

    /**
     * Only one button uses this popup, so every selection updates the area filter and reloads the
     * list.
     */
    private void showAreaPopup(final List<TypeBean> types, final View anchor) {
        if (types.size() == 0 || types == null) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
            return;
        }
        if (types.size() > 0 && types != null) {

            typePopup = new OperationPopup(context, types);
            typePopup.show(anchor);
            typePopup.setListener(new OperationPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int pos, TypeBean typeBean) {
                    //设置显示选择内容
                    areaButton.setText(types.get(pos).getName());
                    //把字体设置为黑色
                    areaButton.setTextColor(Color.BLACK);
                    // Stored before refreshList, whose posted runnable triggers the request that
                    // reads areaName.
                    areaName = types.get(pos).getName();

                    refreshList();
                }
            });
        }
    }

    /**
     * Rebuilt from the string array on every button click, with names only, in resource order, so
     * pos in the popup maps to the same array index.
     */
    private List<TypeBean> getAreaTypes() {
        List<TypeBean> typeList = new ArrayList<>();
        String[] strings = context.getResources().getStringArray(R.array.area);
        for (int i = 0; i < strings.length; i++) {
            TypeBean typeBean = new TypeBean();
            typeBean.setName(strings[i]);

            typeList.add(typeBean);
        }
        return typeList;
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Clears the list, resets pageIndex and does a full adapter refresh before requesting, so
        // old rows disappear even if the request fails.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                organizationList.clear();
                pageIndex = 1;
                organizationAdapter.notifyDataSetChanged();
                requestOrganizations();
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }


    private void requestOrganizations() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();
            final JsonBuilder jsonBuilder = new JsonBuilder();
            // A selection equal to the literal "全市" is sent as an empty area value; any other name
            // is sent unchanged.
            String area = (!"全市".equalsIgnoreCase(areaName))?areaName:"";
            jsonBuilder.put("area", area)
                    .put("channelcode", "App");

            //日志中不输出tokenId
            Log.i("params", jsonBuilder.toJson());
            // Here the token is put into the JSON body, not the URL.
            jsonBuilder.put("tokenId", AppApplication.getLoginInfo().getTokenId());
            OkHttpUtils.postString()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/score/getRenSheInfo")
                    .content(jsonBuilder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<SocialOrganization>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            showError();
                        }

                        @Override
                        public void onResponse(SocialOrganization socialOrganization, int id) {
                            Log.e(BaseFragment.TAG, String.valueOf(socialOrganization));
                            hideLoading();
                            // Non-empty data replaces the list, sets the footer to THE_END and
                            // refreshes the adapter. An empty or null result shows the empty view;
                            // another status code only toasts the server message.
                            if (socialOrganization != null) {
                                if ("200".equalsIgnoreCase(socialOrganization.getStatusCode())) {
                                    if (socialOrganization.getData() != null && socialOrganization.getData().size() != 0) {
                                        organizationList.clear();
                                        organizationList.addAll(socialOrganization.getData());
                                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        organizationAdapter.notifyDataSetChanged();
                                    } else {
                                        showEmpty();
                                    }

                                } else {
                                    ToastUtils.showToast(socialOrganization.getMessage());
                                }
                            } else {
                                showEmpty();
                            }
                        }
                    });
        }
    }

    @Override
    public void bindViews(View rootView) {
        // No request starts here; the list stays empty until an area is chosen.
        super.bindViews(rootView);

        initHeader();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // position indexes organizationList directly, passing getWork as the name extra and
        // getAddress as the address extra.
        Intent intent = new Intent(getActivity(), GeoCoderActivity.class);
        intent.putExtra("name", organizationList.get(position).getWork());
        intent.putExtra("address", organizationList.get(position).getAddress());
        startActivity(intent);
    }

    @Override
    public View createHeaderView() {
        // The header layout holds the single area button, which initData later wires to onClick.
        rootView = inflateLayout(R.layout.fragment_header_5);
        areaButton = (Button) rootView.findViewById(R.id.btn_area);
        return rootView;
    }

    @Override
    protected void initHeader() {
        // Each row shows getWork, getAddress, getWorkTime and getTelephone of the entry at the
        // same position.
        organizationAdapter = new BaseRecyclerAdapter<SocialOrganization.DataBean>(context, R.layout.item_social, organizationList) {

            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.item_1, organizationList.get(position).getWork());
                holder.setText(R.id.item_2, organizationList.get(position).getAddress());
                holder.setText(R.id.item_3, organizationList.get(position).getWorkTime());
                holder.setText(R.id.item_4, organizationList.get(position).getTelephone());
            }
        };

        // The RecyclerView receives the ItemAdapter wrapper. Load-more and pull-to-refresh are off
        // because each response replaces the whole list.
        adapter = new ItemAdapter(organizationAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        organizationAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        areaButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the area button is handled; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.btn_area:
                showAreaPopup(getAreaTypes(), areaButton);
                break;
            default:
                break;
        }
    }
}
