/*
 * Searches designated pharmacies by name and area and shows them as a single, non-paged list under
 * a search header. The area text opens a popup that sets areaName, and the query button clears the
 * list and calls requestPharmacies. That method posts the name, area and token as JSON and
 * replaces the whole list with the response. Tapping a pharmacy sends its name and address to
 * GeoCoderActivity.
 */
package com.pritator.zq.platform.fragment.card;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.GeoCoderActivity;
import com.pritator.zq.platform.bean.FixedPharmacy;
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

public class PharmacyFragment extends BaseHeaderRecyclerFragment {
    private EditTextX nameInput;
    private Button queryButton;
    private TextView areaText;

    /**
     * Both values start empty and are read when the request body is built; nameKeyword is
     * refreshed on every click.
     */
    private String nameKeyword = "";
    private String areaName = "";

    private BaseRecyclerAdapter<FixedPharmacy.DataBean> pharmacyAdapter;
    private List<FixedPharmacy.DataBean> pharmacies = new ArrayList<>();
    private OperationPopup selectPopup;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        initHeader();
    }

    /**
     * Unlike the hospital list, this handler does not call super, so only the GeoCoderActivity
     * launch happens.
     */
    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder vh, int position) {
        Intent intent = new Intent(getActivity(), GeoCoderActivity.class);
        intent.putExtra("name", pharmacies.get(position).getPharmacyName());
        intent.putExtra("address", pharmacies.get(position).getAddress());
        startActivity(intent);
    }

    @Override
    public View createHeaderView() {
        View view = inflateLayout(R.layout.fragment_header_4);
        nameInput = (EditTextX) view.findViewById(R.id.media_name);
        areaText = (TextView) view.findViewById(R.id.media_area);
        queryButton = (Button) view.findViewById(R.id.media_query);
        return view;
    }

    @Override
    protected void initHeader() {
        // Each row shows the pharmacy name and address from the same list that requestPharmacies
        // fills.
        pharmacyAdapter = new BaseRecyclerAdapter<FixedPharmacy.DataBean>(context, R.layout.item_fixed, pharmacies) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.item_1, pharmacies.get(position).getPharmacyName());
                holder.setText(R.id.item_2, pharmacies.get(position).getAddress());
            }
        };

        adapter = new ItemAdapter(pharmacyAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        // Paging and pull-to-refresh are turned off because the server returns the whole result in
        // one response.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);

        pharmacyAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        queryButton.setOnClickListener(this);
        areaText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The name is read before the switch, so both an area click and a query click capture the
        // current trimmed input.
        nameKeyword = nameInput.getText().toString().trim();

        switch (view.getId()) {
            case R.id.media_area:
                List<TypeBean> areas = buildAreas();
                showAreaPopup(areas, areaText);
                break;
            case R.id.media_query:
                refreshPharmacies();
                break;
            default:
                break;
        }
    }

    /**
     * Selecting an entry shows it in black in the area text and stores it in areaName for the next
     * query.
     */
    private void showAreaPopup(final List<TypeBean> areas, View anchor) {
        if (areas.size() == 0 || areas == null) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
            return;
        }

        if (areas.size() > 0 && areas != null) {

            selectPopup = new OperationPopup(context, areas);
            selectPopup.show(anchor);
            selectPopup.setListener(new OperationPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, TypeBean data) {
                    areaText.setText(areas.get(position).getName());
                    areaText.setTextColor(Color.BLACK);
                    areaName = areas.get(position).getName();
                }
            });
        }
    }

    /**
     * Clears the shown rows on the UI thread before the new request, so stale results disappear
     * even if the request fails.
     */
    private void refreshPharmacies() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                int removedCount = pharmacies.size();
                pharmacies.clear();
                pharmacyAdapter.notifyItemRangeRemoved(0, removedCount);
                requestPharmacies();
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    /**
     * Unlike the hospital area list, every entry of R.array.area is offered here, including the
     * first.
     */
    private List<TypeBean> buildAreas() {
        List<TypeBean> options = new ArrayList<>();
        String[] area = context.getResources().getStringArray(R.array.area);
        for (int i = 0; i < area.length; i++) {
            TypeBean bean = new TypeBean();
            bean.setName(area[i]);
            options.add(bean);
        }
        return options;
    }

    //定点药店查询
    private void requestPharmacies() {
        // Without a network connection it shows a toast and returns before showLoading; the list
        // has already been cleared by refreshPharmacies.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            return;
        }
        showLoading();

        String selectText = areaName;
        // When the area equals 全市 it is sent as an empty string, so no area value is posted for
        // that choice.
        if ("全市".equalsIgnoreCase(areaName)) {
            selectText = "";
        }

        JsonBuilder builder = new JsonBuilder();
        // The token goes in the JSON body as tokenId, and the URL is built by hand from
        // AppApplication.getServer() rather than through buildUrlWithToken.
        builder.put("name", nameKeyword).
                put("area", selectText).
                put("channelcode", "App").
                put("tokenId", AppApplication.getLoginInfo().getTokenId());
        OkHttpUtils.postString().url("http://" + AppApplication.getServer() + "/sisp/iface/score/getPharmacyInfo").content(builder.toJson()).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new JsonCallback<FixedPharmacy>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(BaseFragment.TAG, e.toString());
                hideLoading();
                showError();
            }

            @Override
            public void onResponse(FixedPharmacy resultBody, int id) {
                Log.i("fixedPharmacy", String.valueOf(resultBody));
                hideLoading();
                if (resultBody != null) {
                    if ("200".equalsIgnoreCase(resultBody.getStatusCode())) {//返回成功
                        // A null or empty data list shows the empty view and returns, leaving the
                        // already cleared list untouched.
                        if (resultBody.getData() == null ||
                                resultBody.getData().size() == 0) {
                            showEmpty();
                            return;
                        }
                        // Each successful response replaces the whole list, and the footer goes
                        // straight to THE_END since there are no further pages.
                        pharmacies.clear();
                        pharmacies.addAll(resultBody.getData());
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                        pharmacyAdapter.notifyDataSetChanged();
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
