/*
 * Lists bank branches filtered first by bank and then by area, both picked from one shared popup.
 * bindViews builds the adapter and fetches bank names into bankTypes. Choosing a bank stores
 * bankName, fetches that bank's areas into areaTypes and clears the area choice. Choosing an area
 * calls refreshList, which empties bankDataList and calls requestBankData with both names; the
 * response replaces the list that the adapter, convert and onItemClick all index by position.
 * Tapping a row opens GeoCoderActivity with that branch's name and address, so a bank must be
 * chosen before an area can be.
 */
package com.pritator.zq.platform.fragment.card;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.pritator.zq.platform.activity.GeoCoderActivity;
import com.pritator.zq.platform.bean.BankData;
import com.pritator.zq.platform.bean.BankInfo;
import com.pritator.zq.platform.bean.BankInfoList;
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
 * 银行信息查询fragment
 */

public class BankListFragment extends BaseHeaderRecyclerFragment {

    /**
     * Wraps bankDataList itself, so the list must only change together with a notify call on this
     * adapter, or positions used in convert and onItemClick drift from what is shown.
     */
    private BaseRecyclerAdapter<BankData.DataBean> bankAdapter;
    private List<BankData.DataBean> bankDataList = new ArrayList<>();
    private Button bankButton;
    private Button areaButton;
    private OperationPopup typePopup;
    /**
     * Both start empty; requestBankAreas refuses to run while bankName is empty, and both names go
     * into the getBankData request body.
     */
    private String bankName = "";
    private String areaName = "";
    /**
     * Filled only by successful responses; until then they stay empty and showTypePopup shows the
     * data-null toast instead of a popup.
     */
    private List<TypeBean> bankTypes = new ArrayList<>();
    private List<TypeBean> areaTypes = new ArrayList<>();

    //转换接口返回的数据格式
    private List<TypeBean> toBankTypes(BankInfo bankInfo) {
        // One TypeBean per entry, in the same order as the response, carrying only the getWdqy
        // value as its name; the popup's pos later indexes this list directly.
        List<TypeBean> bankTypeList = new ArrayList<>();
        for (int i = 0; i < bankInfo.getData().size(); i++) {
            TypeBean bankType = new TypeBean();
            bankType.setName(bankInfo.getData().get(i).getWdqy());
            bankTypeList.add(bankType);
        }

        return bankTypeList;
    }

    //转换银行列表的数据格式
    private List<TypeBean> toBankNameTypes(BankInfoList bankInfoList) {
        // Name comes from getYhmc and id from getCjsj; the selection handler in showTypePopup
        // reads only the name at the chosen position.
        List<TypeBean> typeList = new ArrayList<>();
        for (int i = 0; i < bankInfoList.getData().size(); i++) {
            TypeBean typeBean = new TypeBean();
            typeBean.setName(bankInfoList.getData().get(i).getYhmc());
            typeBean.setId(bankInfoList.getData().get(i).getCjsj());
            typeList.add(typeBean);
        }

        return typeList;
    }

    /**
     * One method serves both buttons; the anchor view's id decides whether the pick updates the
     * bank filter or the area filter.
     */
    private void showTypePopup(final List<TypeBean> types, final View anchor) {
        if (types.size() == 0 || types == null) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
            return;
        }
        if (types.size() > 0 && types != null) {

            // A new popup is built on every call and replaces the previous typePopup reference.
            typePopup = new OperationPopup(context, types);
            typePopup.show(anchor);
            typePopup.setListener(new OperationPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int pos, TypeBean typeBean) {
                    //设置显示选择内容
                    if (anchor.getId() == bankButton.getId()) {
                        // The button text and bankName are set before requestBankAreas, which
                        // reads bankName for its request body.
                        bankButton.setText(types.get(pos).getName());
                        bankName = types.get(pos).getName();
                        requestBankAreas();

                        // The list is hidden and the area choice reset because the previous areas
                        // and results belong to the old bank; nothing reloads until a new area is
                        // picked.
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);

                        areaButton.setText(R.string.selector_area);
                        areaName = "";
                    } else if (anchor.getId() == areaButton.getId()) {
                        // An area pick is the only path that reloads the list, using the current
                        // bankName and this areaName.
                        areaButton.setText(types.get(pos).getName());
                        areaName = types.get(pos).getName();

                        refreshList();
                    }

                }
            });
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Runs later on the UI thread through the RecyclerView's queue. The old size is captured
        // before clearing so the removal notice covers every row, e.g. 5 rows gives a removed
        // range starting at 0 with count 5. pageIndex is reset to 1 so requestBankData shows the
        // loading view.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                int removedCount = bankDataList.size();
                bankDataList.clear();
                pageIndex = 1;
                bankAdapter.notifyItemRangeRemoved(0, removedCount);
                requestBankData();
                // The footer is hidden while loading; a non-empty response sets it to THE_END.
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    /**
     * 调用接口-银行名称列表
     */
    private void requestBankNames() {
        // When offline only a toast is shown, no request is sent and bankTypes keeps its current
        // content.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();
            // Posts an empty JSON body; the token travels in the URL query string.
            OkHttpUtils.postString()
                    .url(String.format("%1$s/iface/bank/getBankName?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", AppApplication.getLoginInfo().getTokenId()))
                    .content("")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<BankInfoList>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                        }

                        @Override
                        public void onResponse(BankInfoList bankInfoList, int id) {
                            Log.i("bankInfoList", String.valueOf(bankInfoList));
                            hideLoading();
                            if (bankInfoList != null) {
                                // Only statusCode "200" counts as success. Non-empty data replaces
                                // bankTypes; empty data or another code toasts the server message
                                // and keeps the old list; a null response only hides the loading
                                // view.
                                if ("200".equals(bankInfoList.getStatusCode())) {
                                    if (bankInfoList.getData() != null && bankInfoList.getData().size() != 0) {
                                        bankTypes = toBankNameTypes(bankInfoList);
                                    } else {
                                        ToastUtils.showToast(bankInfoList.getMessage());
                                    }
                                } else {
                                    ToastUtils.showToast(bankInfoList.getMessage());
                                }
                            }
                        }
                    });
        }

    }

    /**
     * 调用接口-银行对应的区域列表
     */
    private void requestBankAreas() {
        // Without a chosen bank no request is made, so areaTypes keeps whatever it held before.
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.showSingleToast(AppApplication.appContext, "请选择银行");
            return;
        }

        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();
            final JsonBuilder jsonBuilder = new JsonBuilder();
            // The body carries the chosen bank name under yhmc plus a fixed channelcode.
            jsonBuilder.put("yhmc", bankName)
                    .put("channelcode", "App");


            //日志中不输出tokenId
            Logger.d(String.format("%1$s/iface/bank/getBankArea?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", "***"));
            OkHttpUtils.postString()
                    .url(String.format("%1$s/iface/bank/getBankArea?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", AppApplication.getLoginInfo().getTokenId()))
                    .content(jsonBuilder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<BankInfo>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                        }

                        @Override
                        public void onResponse(BankInfo bankInfo, int id) {
                            Log.i("bankInfo", String.valueOf(bankInfo));
                            hideLoading();
                            if (bankInfo != null) {
                                // On success with data, areaTypes is replaced; on an empty result
                                // or another code, the message is toasted and areaTypes is not
                                // reset.
                                if ("200".equals(bankInfo.getStatusCode())) {
                                    if (bankInfo.getData() != null && bankInfo.getData().size() != 0) {
                                        areaTypes = toBankTypes(bankInfo);
                                    } else {
                                        ToastUtils.showToast(bankInfo.getMessage());
                                    }
                                } else {
                                    ToastUtils.showToast(bankInfo.getMessage());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void bindViews(View rootView) {
        // The base class must bind its views first, because initHeader uses recyclerView; the
        // bank-name fetch then starts so the bank popup has entries.
        super.bindViews(rootView);

        initHeader();

        requestBankNames();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // position indexes bankDataList directly, passing getWdmc as the name extra and getWddz as
        // the address extra.
        Intent intent = new Intent(getActivity(), GeoCoderActivity.class);
        intent.putExtra("name", bankDataList.get(position).getWdmc());
        intent.putExtra("address", bankDataList.get(position).getWddz());
        startActivity(intent);
    }

    @Override
    public View createHeaderView() {
        // The two buttons are looked up here, so this must run before initData registers their
        // click listeners.
        rootView = inflate(R.layout.include_service_bank_header, null);

        bankButton = (Button) rootView.findViewById(R.id.selector_bank);
        areaButton = (Button) rootView.findViewById(R.id.selector_area);

        return rootView;
    }

    @Override
    protected void initHeader() {
        //银行列表
        bankAdapter = new BaseRecyclerAdapter<BankData.DataBean>(context, R.layout.item_bank_data, bankDataList) {

            // Each row shows getWdmc, getWddz and getZxdh of the entry at the same position in
            // bankDataList.
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.tv_name, bankDataList.get(position).getWdmc());
                holder.setText(R.id.tv_address, bankDataList.get(position).getWddz());
                holder.setText(R.id.tv_phone, bankDataList.get(position).getZxdh());
            }
        };

        // The RecyclerView receives the ItemAdapter wrapper, not bankAdapter. Load-more and
        // pull-to-refresh are off because requestBankData replaces the whole list from one
        // response.
        adapter = new ItemAdapter(bankAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        // Row clicks are delivered to this fragment's onItemClick.
        bankAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Both buttons route to onClick, which picks the popup data by view id.
        bankButton.setOnClickListener(this);
        areaButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Each button opens the popup with its own list; an empty list only produces a toast.
        if (view.getId() == R.id.selector_bank) { //选择银行
            showTypePopup(bankTypes, bankButton);
        } else if (view.getId() == R.id.selector_area) { //选择区域
            showTypePopup(areaTypes, areaButton);
        }
    }

    /**
     * 调用接口-银行信息
     */
    public void requestBankData() {
        // When offline only a toast is shown; the list stays as refreshList left it, empty and
        // visible.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            // The loading view appears only for page 1, which refreshList always sets.
            if (pageIndex == 1)
                showLoading();
            final JsonBuilder jsonBuilder = new JsonBuilder();
            // Both filters are sent together; areaName is non-empty here because only an area pick
            // leads to this call.
            jsonBuilder.put("yhmc", bankName)
                    .put("wdqy", areaName);
            Logger.json(jsonBuilder.toJson());

            //日志中不输出tokenId
            Logger.d(String.format("%1$s/iface/bank/getBankData?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", "***"));
            OkHttpUtils.postString()
                    .url(String.format("%1$s/iface/bank/getBankData?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", AppApplication.getLoginInfo().getTokenId()))
                    .content(jsonBuilder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<BankData>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request hides the loading view and switches to the error
                            // view.
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            showError();
                        }

                        @Override
                        public void onResponse(BankData bankData, int id) {
                            Log.e(BaseFragment.TAG, String.valueOf(bankData));
                            hideLoading();
                            if (bankData != null) {
                                // Success with data replaces the list and notifies the adapter. An
                                // empty or null result shows the empty view; another status code
                                // only toasts, leaving the list cleared.
                                if ("200".equalsIgnoreCase(bankData.getStatusCode())) {
                                    if (bankData.getData() != null && bankData.getData().size() != 0) {
                                        bankDataList.clear();
                                        bankDataList.addAll(bankData.getData());
                                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        bankAdapter.notifyDataSetChanged();
                                    } else {
                                        showEmpty();
                                    }
                                } else {
                                    ToastUtils.showToast(bankData.getMessage());
                                }
                            } else {
                                showEmpty();
                            }
                        }
                    });
        }
    }

}
