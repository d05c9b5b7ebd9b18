/*
 * Shows the signed-in user's vocational skill certificates as a list under a header that carries
 * the user's masked name and ID-card number. bindViews builds the list adapter through initHeader,
 * and createHeaderView keeps the header text views. afterInit then reads the stored login record
 * into userName and cardId, fills the header and posts one JSON query. The fields userName and
 * cardId feed both the header and the request body. certList backs the adapter and is replaced
 * whole on each successful reply; afterInit relies on createHeaderView having already assigned the
 * header views.
 */
package com.pritator.zq.platform.fragment.human.vocational;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.CareerBean;
import com.pritator.zq.platform.bean.LoginInfo;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseHeaderRecyclerFragment;
import com.pritator.zq.platform.util.DensityUtil;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业证书
 */

public class CareerCertFragment extends BaseHeaderRecyclerFragment {

    /**
     * Renders certList row by row; initHeader wraps it in an ItemAdapter before attaching it to
     * the list.
     */
    private BaseRecyclerAdapter<CareerBean.DataBean> certAdapter;
    //定义证件列表
    private List<CareerBean.DataBean> certList = new ArrayList<>();
    //查询条件
    private String userName = "";//姓名
    /**
     * Both query fields start empty and stay empty when no stored login record matches, in which
     * case the request still goes out with empty values.
     */
    private String cardId = "";//身份证号码
    private TextView nameView;//姓名标签
    private TextView idCardView;//身份证号码标签
    private TextView titleView;//证书标题

    /**
     * super.bindViews runs first so the base-class view setup is done before initHeader attaches
     * the adapter.
     */
    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        initHeader();
    }

    /**
     * Inflates the header, stretches it to full width with content height, and gives it a 40 dp
     * minimum height converted to pixels.
     */
    @Override
    public View createHeaderView() {
        //加载并设置头部布局
        View headerView = inflateLayout(R.layout.include_career_doc_header);
        headerView.setLayoutParams(new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        headerView.setMinimumHeight((int) DensityUtil.dpToPx(40.0F));
        //头部各个控件的设置
        titleView = (TextView) headerView.findViewById(R.id.tv_title_name);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        idCardView = (TextView) headerView.findViewById(R.id.tv_idcard);
        // The references kept here are filled in later by afterInit.
        return headerView;
    }

    /**
     * Left empty because loading starts in afterInit, once the login data can be read.
     */
    @Override
    public void initData() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Finds the stored login record whose userName key equals the current user's name.
        LoginInfo loginInfo = settings.findLoginInfo("userName", userInfo.getUserName());
        if (loginInfo != null) {
            userName = loginInfo.getName();
            cardId = loginInfo.getCardId();
            // Only the displayed text is masked; the raw name and card number stay in the fields
            // for the request body.
            nameView.setText(StringUtils.maskName(userName));
            idCardView.setText(StringUtils.maskAllButEdges(cardId));
        }
        // Passes a two-placeholder template to buildUrlWithToken and uses its result as the
        // request URL.
        String url = buildUrlWithToken("%1$s/iface/zqlabour/getSkillIdentifyList?tokenId=%2$s");
        loadData(url);
    }

    @Override
    protected void initHeader() {
        // convert reads certList by position on every bind, so the adapter always shows the list's
        // current contents.
        certAdapter = new BaseRecyclerAdapter<CareerBean.DataBean>(context, R.layout.item_career_doc, certList) {
            @Override
            public void convert(ViewHolder viewHolder, final int position) {
                //证书编号
                viewHolder.setText(R.id.tv_certificate_number, certList.get(position).getScertificatenum());
                //工种
                viewHolder.setText(R.id.tv_work_type, certList.get(position).getCraftname());
                //等级
                viewHolder.setText(R.id.tv_level, certList.get(position).getIdentifylevel());
                //理论成绩
                viewHolder.setText(R.id.tv_score_theory, certList.get(position).getScourseScores());
                //操作能力测试成绩
                viewHolder.setText(R.id.tv_score_operation, certList.get(position).getSoperateScores());
                //发证日期
                viewHolder.setText(R.id.tv_certificate_date, certList.get(position).getScertificatedate());
            }
        };
        // The ItemAdapter wrapper adds item animation, here set to 500 ms and not limited to the
        // first display.
        adapter = new ItemAdapter(certAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        //禁用加载更多
        recyclerView.setLoadMoreEnabled(false);
        // Both load-more and pull-to-refresh are off, so the single request from afterInit is the
        // only load.
        recyclerView.setRefreshEnabled(false);
    }

    /**
     * 加载证书
     *
     * @param url 远程接口
     */
    private void loadData(String url) {
        // Without a network it shows a toast and returns before showLoading, so no loading
        // indicator is left on screen.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            return;
        }
        showLoading();
        // The body carries the name, the card number under the key "cernum", and the fixed channel
        // code "App".
        JsonBuilder requestBody = new JsonBuilder()
                .put("name", userName)
                .put("cernum", cardId)
                .put("channelcode", "App");

        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestBody.toJson())
                .url(url)
                .build()
                .execute(new JsonCallback<CareerBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Loading is hidden before the error view is shown so the two do not
                        // overlap.
                        Log.e(BaseFragment.TAG, e.toString());
                        hideLoading();
                        showError();
                    }

                    @Override
                    public void onResponse(CareerBean response, int id) {
                        Log.e(BaseFragment.TAG, String.valueOf(response));
                        hideLoading();
                        // A null reply or a "200" reply with no data shows the empty view; any
                        // other status shows the server message and leaves the list unchanged.
                        if (response != null) {
                            if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                if (response.getData() != null && response.getData().size() != 0) {
                                    // Clear and then addAll replaces the list rather than
                                    // appending to it, so a second reply cannot duplicate rows.
                                    certList.clear();
                                    certList.addAll(response.getData());
                                    // Everything comes in one reply, so the footer is set straight
                                    // to its end state.
                                    footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                    certAdapter.notifyDataSetChanged();
                                } else {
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
