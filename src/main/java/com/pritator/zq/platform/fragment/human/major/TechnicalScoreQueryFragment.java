/*
 * Looks up skill-level exam results by ID card number and name, and shows separate theory and
 * operation scores for each row. afterInit prefills masked values from the stored login info while
 * keeping the real ones in cardId and name. On query the card number is validated, and queryScore
 * posts both values with the session token before replacing resultList with the returned rows.
 * There is no paging or refresh, so each press of the button is one complete request to the
 * technical score endpoint.
 */
package com.pritator.zq.platform.fragment.human.major;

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
import com.pritator.zq.platform.bean.LoginInfo;
import com.pritator.zq.platform.bean.QueryResult2;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseHeaderRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.EditTextX;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 技能等级查询
 */

public class TechnicalScoreQueryFragment extends BaseHeaderRecyclerFragment {

    private EditTextX cardInput;
    private EditTextX nameInput;
    private Button queryButton;

    /**
     * Real values sent to the server. They are loaded from the login info and replaced by field
     * text only once the matching input has changed.
     */
    private String cardId;
    private String name;

    private BaseRecyclerAdapter<QueryResult2.DataBean> resultAdapter;


    /**
     * Backing list of resultAdapter. Successful queries clear and refill it in place.
     */
    private List<QueryResult2.DataBean> resultList = new ArrayList<>();

    /**
     * 验证身份证号
     */
    private boolean validateCardId() {
        // An untouched card field still holds the masked number, so the value loaded in afterInit
        // is validated instead.
        if (firstInputChanged)
            cardId = cardInput.getTextWithoutBlank();
        boolean cardIdValid = true;
        // An invalid number shows a toast and returns false, which keeps onClick from sending
        // anything.
        if (!IdCardUtil.isValidIdCard(cardId)) {
            ToastUtils.showToast(R.string.tip_idcard_is_wrong);
            cardIdValid = false;
        }
        return cardIdValid;
    }

    private void queryScore() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();

            JsonBuilder builder = new JsonBuilder();
            // The name is taken from its field only after that field has changed; otherwise the
            // stored name is sent.
            if (secondInputChanged)
                name = nameInput.getTextWithoutBlank();
            // channelcode is always "App", and tokenId is read from the current login info at send
            // time.
            builder.put("cardId", cardId)
                    .put("name", name)
                    .put("channelcode", "App")
                    .put("tokenId", AppApplication.getLoginInfo().getTokenId());

            OkHttpUtils.postString()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/score/getTechnicalScore")
                    .content(builder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<QueryResult2>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            showError();
                        }

                        @Override
                        public void onResponse(QueryResult2 bean, int id) {
                            Log.e(BaseFragment.TAG, String.valueOf(bean));
                            hideLoading();
                            if (bean != null) {
                                // A status other than "200" shows the server message and does not
                                // touch the list.
                                if ("200".equalsIgnoreCase(bean.getStatusCode())) {
                                    if (bean.getData() != null && bean.getData().size() != 0) {
                                        // New rows replace the old ones. The footer is marked as
                                        // the end since this screen never loads more pages.
                                        resultList.clear();
                                        resultList.addAll(bean.getData());
                                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        resultAdapter.notifyDataSetChanged();
                                    } else {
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
    public void bindViews(View view) {
        super.bindViews(view);
        initHeader();
    }

    @Override
    public View createHeaderView() {
        View view = inflateLayout(R.layout.fragment_query);
        cardInput = (EditTextX) view.findViewById(R.id.et_card);
        nameInput = (EditTextX) view.findViewById(R.id.et_name);
        queryButton = (Button) view.findViewById(R.id.btn_confirm);
        return view;
    }

    @Override
    protected void initHeader() {
        resultAdapter = new BaseRecyclerAdapter<QueryResult2.DataBean>(context, R.layout.fragment_query_2, resultList) {

            @Override
            public void convert(ViewHolder holder, final int position) {
                // The card number and name are shown masked, and both scores get a 分 suffix.
                holder.setText(R.id.item_labor_1, resultList.get(position).getAdmissionTicket());
                holder.setText(R.id.item_labor_2, IdCardUtil.maskIdCard(resultList.get(position).getCardId()));
                holder.setText(R.id.item_labor_3, StringUtils.maskName(resultList.get(position).getName()));
                holder.setText(R.id.item_labor_4, resultList.get(position).getTheoryScore()+"分");
                holder.setText(R.id.item_labor_5, resultList.get(position).getOperationScore()+"分");
                holder.setText(R.id.item_labor_6, resultList.get(position).getTestTime());
                holder.setText(R.id.item_labor_7, resultList.get(position).getSubject());
                holder.setText(R.id.item_labor_8, resultList.get(position).getLevels());
            }

        };

        adapter = new ItemAdapter(resultAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        // Results change only through the query button, since load-more and pull-to-refresh are
        // both off.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);

    }

    @Override
    public void initData() {
        queryButton.setOnClickListener(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // The login entry is looked up by the current user's name; if none is found the inputs are
        // left empty.
        LoginInfo loginInfo = settings.findLoginInfo("userName", userInfo.getUserName());
        if (loginInfo != null) {
            cardId = loginInfo.getCardId();
            name = loginInfo.getName();
            cardInput.setText(IdCardUtil.maskIdCard(cardId));
            nameInput.setText(StringUtils.maskName(name));
        }
        // The watchers are added after the masked prefill, so setting that text does not count as
        // a user edit.
        cardInput.addTextChangedListener(firstInputWatcher);
        nameInput.addTextChangedListener(secondInputWatcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == queryButton.getId()) {

            // The empty check runs first and short-circuits, so an empty field never reaches card
            // validation.
            if (cardInput.checkNotEmpty() && validateCardId()) {
                showContent();
                queryScore();
            }
        }
    }

}
