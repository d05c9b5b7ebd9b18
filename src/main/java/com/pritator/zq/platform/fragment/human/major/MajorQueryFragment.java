/*
 * Lets the user query records by ID card number and name and lists the results in a recycler view
 * under an input header. afterInit pre-fills the inputs with masked values from the stored login
 * while keeping the unmasked values in fields; the text watchers added afterwards decide whether
 * the typed text replaces them. A click on confirm validates the card number, then queryMajorInfo
 * posts the identity and token as JSON and, on success, replaces the shared results list and
 * refreshes the adapter. createHeaderView must run before initData, afterInit and onClick, because
 * they all use the input and button fields it sets.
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
import com.pritator.zq.platform.bean.QueryResult3;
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

public class MajorQueryFragment extends BaseHeaderRecyclerFragment {

    // 身份证号码
    private String cardId;
    // 姓名
    private String name;
    // 身份证输入框
    private EditTextX cardIdInput;
    // 姓名输入框
    private EditTextX nameInput;
    // 开始查询按钮
    private Button confirmButton;
    // 查询结果
    private List<QueryResult3.DataBean> results = new ArrayList<>();
    // 查询结果适配器
    private BaseRecyclerAdapter<QueryResult3.DataBean> resultAdapter;

    @Override
    public void bindViews(View view) {
        // initHeader runs right after the base class binds its views; it uses recyclerView and
        // fills in adapter.
        super.bindViews(view);
        // 初始化列表
        initHeader();
    }

    @Override
    public View createHeaderView() {
        // The header holds the card input, the name input and the confirm button used by the rest
        // of this class.
        View headerView = inflateLayout(R.layout.fragment_query);

        cardIdInput = (EditTextX) headerView.findViewById(R.id.et_card);
        nameInput = (EditTextX) headerView.findViewById(R.id.et_name);
        confirmButton = (Button) headerView.findViewById(R.id.btn_confirm);

        return headerView;
    }

    @Override
    protected void initHeader() {
        // 初始化查询结果适配器
        resultAdapter = new BaseRecyclerAdapter<QueryResult3.DataBean>(context, R.layout.fragment_query_3, results) {
            /**
             * 为数据项赋值
             *
             * @param holder 当前数据项的"基座" ViewHolder
             * @param pos    数据项的下标值
             */
            @Override
            public void convert(ViewHolder holder, int pos) {
                // Card number and name are masked on every row; work, subject, type, start time,
                // end time and hours are shown as returned.
                holder.setText(R.id.item_labor_1, IdCardUtil.maskIdCard(results.get(pos).getCardId()));
                holder.setText(R.id.item_labor_2, StringUtils.maskName(results.get(pos).getName()));
                holder.setText(R.id.item_labor_3, results.get(pos).getWork());
                holder.setText(R.id.item_labor_4, results.get(pos).getSubject());
                holder.setText(R.id.item_labor_5, results.get(pos).getType());
                holder.setText(R.id.item_labor_6, results.get(pos).getStartTime());
                holder.setText(R.id.item_labor_7, results.get(pos).getEndTime());
                holder.setText(R.id.item_labor_8, results.get(pos).getHours());
            }
        };
        // 使用BaseRecyclerAdapter创建一个ItemAdapter
        adapter = new ItemAdapter(resultAdapter);

        adapter.setFirstOnly(false);
        adapter.setDuration(500);

        recyclerView.setAdapter(adapter);
        // Refresh and load-more are both switched off, so rows only change when a confirm-button
        // query succeeds.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
    }

    @Override
    public void initData() {
        // The fragment itself handles the click, in onClick.
        confirmButton.setOnClickListener(this);
    }

    /**
     * 在数据和事件都初始化完毕时
     * 后续操作
     */
    @Override
    public void afterInit() {
        super.afterInit();

        // 获取 userName
        LoginInfo loginInfo = settings.findLoginInfo("userName",
                userInfo.getUserName());
        // On a match the inputs show masked values while cardId and name keep the unmasked ones,
        // so a query with no edits sends the real values. The cursor is placed using the length of
        // the unmasked strings.
        if (loginInfo != null) {
            // 赋值 身份证号 与 姓名
            cardId = loginInfo.getCardId();
            name = loginInfo.getName();
            // 使用默认值
            cardIdInput.setText(IdCardUtil.maskIdCard(cardId));
            cardIdInput.setSelection(loginInfo.getCardId().length());
            nameInput.setText(StringUtils.maskName(name));
            nameInput.setSelection(
                    loginInfo.getName().length());
        }
        // The watchers are attached after the defaults are set, so filling the inputs above never
        // reaches them.
        cardIdInput.addTextChangedListener(firstInputWatcher);
        nameInput.addTextChangedListener(secondInputWatcher);
    }

    /**
     * View 点击监听方法
     *
     * @param v 点击的View
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The query runs only for the confirm button, only when checkNotEmpty passes for the card
        // input, and only when the card number validates; the conditions are checked in that
        // order.
        if (v.getId() == confirmButton.getId() &&
                cardIdInput.checkNotEmpty() &&
                validateCardId()) {
            // The content state is shown before the request starts, so a previous empty or error
            // state is cleared.
            showContent();
            queryMajorInfo();
        }
    }

    /**
     * 验证身份证号码
     *
     * @return 是否有效
     */
    private boolean validateCardId() {
        // If the card input was edited, its text without blanks replaces cardId; otherwise the
        // unmasked number from the stored login is what gets validated.
        if (firstInputChanged)
            // 获取输入框中的身份证号码
            cardId = cardIdInput.getTextWithoutBlank();
        if (!IdCardUtil.isValidIdCard(cardId)) {
            ToastUtils.showToast(R.string.tip_idcard_is_wrong);
            return false;
        }
        return true;
    }

    /**
     * 查询所有
     */
    private void queryMajorInfo() {
        // Offline, only a toast appears. Otherwise the name is re-read from its input only when it
        // was edited, in the same way validateCardId handles the card number.
        if (!NetworkUtils.isNetworkConnected(context))
            ToastUtils.showToast(R.string.tip_network_unavailable);
        else {
            // 查询前显示等待图标
            showLoading();

            // 创建JsonBuilder
            JsonBuilder jsonBuilder = new JsonBuilder();

            // 如果输入框中的文字已经改变
            // 就需要在这里重新获取一次
            // 如果没有改变
            // 则用默认值
            if (secondInputChanged)
                name = nameInput.getTextWithoutBlank();

            // 拼接请求参数cardId，name，并转成json
            jsonBuilder.put("cardId", cardId)
                    .put("name", name)
                    .put("channelcode", "App")
                    .put("tokenId", AppApplication.getLoginInfo().getTokenId());

            // Here the token travels in the JSON body as tokenId, and the address is built
            // directly from AppApplication.getServer() over http instead of through
            // buildUrlWithToken.
            OkHttpUtils.postString().url("http://" + AppApplication.getServer() + "/sisp/iface/score/getMajorInfo")
                    .content(jsonBuilder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().execute(new JsonCallback<QueryResult3>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failure clears the loading indicator and shows the error state; no retry
                    // hook is set on this path.
                    Log.e(BaseFragment.TAG, e.toString());
                    // 隐藏等待图标
                    hideLoading();
                    showError();
                }

                @Override
                public void onResponse(QueryResult3 response1, int id) {
                    Log.e(BaseFragment.TAG, String.valueOf(response1));
                    // 隐藏等待图标
                    hideLoading();
                    // Null response or empty list shows empty; a non-200 status only toasts the
                    // message, so rows from an earlier query stay listed.
                    if (response1 != null)
                        if ("200".equalsIgnoreCase(response1.getStatusCode()))
                            if (response1.getData() != null && response1.getData().size() != 0) {
                                // 更新适配器数据
                                results.clear();
                                // The list is cleared and then refilled, so each successful query
                                // fully replaces the earlier rows; the footer is then set to its
                                // end state because load-more is off.
                                results.addAll(response1.getData());

                                // 数据返回后，将底部“加载更多”View设置为结束状态
                                footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                // 正确返回后刷新列表
                                resultAdapter.notifyDataSetChanged();
                            } else
                                showEmpty();
                        else
                            ToastUtils.showToast(response1.getMessage());
                    else
                        showEmpty();
                }
            });
        }
    }
}
