/*
 * Looks up a labour-arbitration case by card number, name and case number, and shows the single
 * returned record as a one-row list below a header form. afterInit fills the card and name inputs
 * with masked values from the stored login record and keeps the unmasked values in fields. The
 * confirm click validates the inputs, then refreshList clears the list and calls queryArbitration.
 * The JSON POST callback of that query fills the list or shows the empty or error state. The
 * inputs are read again only when the change flags say the user edited them, so untouched
 * prefilled fields submit the stored unmasked values.
 */
package com.pritator.zq.platform.fragment.human.arbitration;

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
import com.pritator.zq.platform.bean.LaborArbitration;
import com.pritator.zq.platform.bean.LoginInfo;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseHeaderRecyclerFragment;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.EditTextX;

import java.util.ArrayList;
import java.util.List;

/**
 * 劳动仲裁查询
 */
public class LaborArbitrationFragment extends BaseHeaderRecyclerFragment {

    private Button confirmButton;
    private EditTextX nameInput;
    private EditTextX caseNoInput;
    private EditTextX cardIdInput;
    /**
     * Unmasked card number and name that are sent to the server; afterInit sets them from the
     * login record, and the typed text replaces them only after the matching input is edited.
     */
    private String cardId, name;
    /**
     * Backing list shared with listAdapter; onResponse keeps at most one entry in it.
     */
    private List<LaborArbitration.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerAdapter<LaborArbitration.DataBean> listAdapter;

    private boolean checkIdCard() {
        boolean flag = true;
        // Until it is edited, the input holds the masked prefill, so its text is used only after a
        // change; otherwise the stored cardId is validated.
        if (firstInputChanged)
            cardId = cardIdInput.getTextWithoutBlank();
        if (!IdCardUtil.isValidIdCard(cardId)) {
            flag = false;
            ToastUtils.showToast(R.string.tip_idcard_is_wrong);
        }
        return flag;
    }

    private void queryArbitration() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            return;
        }
        showLoading();
        // Both positional placeholders are filled by buildUrlWithToken.
        final String url = buildUrlWithToken("%1$s/iface/score/getLabourArbitrationInfo?tokenId=%2$s");
        JsonBuilder builder = new JsonBuilder();
        // Same rule as in checkIdCard: the masked name shown in the field is read only once the
        // user has changed it.
        if (secondInputChanged)
            name = nameInput.getTextWithoutBlank();
        builder.put("cardId", cardId)
                .put("name", name)
                .put("caseNo", caseNoInput.getTextWithoutBlank())
                .put("channelcode", "App");
        OkHttpUtils.postString()
                .url(url)
                .content(builder.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new JsonCallback<LaborArbitration>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(BaseFragment.TAG, e.toString());
                        hideLoading();
                        showError();
                    }

                    @Override
                    public void onResponse(LaborArbitration bean, int id) {
                        Log.e(BaseFragment.TAG, String.valueOf(bean));
                        hideLoading();
                        if (bean != null) {
                            // Only status "200" (any case) with a non-null data object fills the
                            // list; any other status leaves the list unchanged and shows the
                            // server message.
                            if ("200".equalsIgnoreCase(bean.getStatusCode())) {
                                if (bean.getData() != null) {
                                    // Clearing before adding keeps the list at exactly one record,
                                    // so repeated queries never stack results.
                                    dataList.clear();
                                    dataList.add(bean.getData());
                                    // The result is a single record, so the footer goes straight
                                    // to its end state.
                                    footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    showEmpty();
                                }
                            } else {
                                ToastUtils.showToast(bean.getMessage());
                            }
                        } else {
                            // A response that yields no bean is shown as empty rather than as an
                            // error.
                            showEmpty();
                        }
                    }
                });
    }

    private void refreshList() {
        // Posted through the view's message queue, so the clear and reload run later on the UI
        // thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                // The size is taken before clearing because notifyItemRangeRemoved needs the old
                // count; for example, one shown record gives (0, 1).
                int size = dataList.size();
                dataList.clear();
                listAdapter.notifyItemRangeRemoved(0, size);
                queryArbitration();
                // queryArbitration returns once the request is started, so the footer is hidden
                // while loading; onResponse later sets it to THE_END.
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        initHeader();
    }

    @Override
    public View createHeaderView() {
        View view = inflateLayout(R.layout.fragment_labor_arbitation);
        cardIdInput = (EditTextX )view.findViewById(R.id.et_card);
        nameInput = (EditTextX )view.findViewById(R.id.et_name);
        caseNoInput = (EditTextX )view.findViewById(R.id.et_num);
        confirmButton = (Button )view.findViewById(R.id.btn_confirm);
        return view;
    }

    @Override
    protected void initHeader() {
        // Each row shows the case name, the case number and the masked name and card number, so
        // the full values never appear in the list.
        listAdapter = new BaseRecyclerAdapter<LaborArbitration.DataBean>(context, R.layout.item_labor_arbtration, dataList) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.item_labor_1, dataList.get(position).getCaseName());
                holder.setText(R.id.item_labor_2, dataList.get(position).getCaseNo());
                holder.setText(R.id.item_labor_3, StringUtils.maskName(dataList.get(position).getName()));
                holder.setText(R.id.item_labor_4, IdCardUtil.maskIdCard(dataList.get(position).getCardId()));
                holder.setText(R.id.item_labor_5, dataList.get(position).getStatus());
            }
        };
        // The recycler view gets the wrapping ItemAdapter, while data changes are notified on
        // listAdapter.
        adapter = new ItemAdapter(listAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        listAdapter.setOnItemClickListener(this);
        // Pull-to-refresh and load-more are off; the confirm button is the only way to load.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void initData() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Looks up the stored login record of the current user; without one, the fields stay empty
        // and must be typed.
        LoginInfo info = settings.findLoginInfo("userName", userInfo.getUserName());
        if (info != null) {
            cardId = info.getCardId();
            name = info.getName();
            nameInput.setText(StringUtils.maskName(name));
            cardIdInput.setText(IdCardUtil.maskIdCard(cardId));
        }
        // The watchers are attached after the masked prefill is written, so the setText calls
        // above do not reach them.
        cardIdInput.addTextChangedListener(firstInputWatcher);
        nameInput.addTextChangedListener(secondInputWatcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == confirmButton.getId()) {
            // Short-circuit order matters: checkIdCard runs only when the case number and card
            // inputs are non-empty, shows its own toast and updates cardId before the name check;
            // refreshList runs only if all four pass.
            if (caseNoInput.checkNotEmpty() && cardIdInput.checkNotEmpty() && checkIdCard() && nameInput.checkNotEmpty()) {
                refreshList();
            }
        }
    }

}
