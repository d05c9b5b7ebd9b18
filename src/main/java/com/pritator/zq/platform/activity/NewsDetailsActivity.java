/*
 * Shows one message passed in the "DataBean" extra as a Serializable MessageBean. onCreate calls
 * initData, which finds the views, and then initListeners, which fills them; that order is
 * required because initListeners writes to those views. The title row appears only when the title
 * is non-empty, the body is rendered as HTML, the time is cut to minutes, and the message is then
 * marked read in MessageDao.
 */
package com.pritator.zq.platform.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.MessageBean;
import com.pritator.zq.platform.database.dao.MessageDao;
import com.pritator.zq.platform.widget.LoadingView;

public class NewsDetailsActivity extends BaseActivity{
    public LoadingView loadingView;
    private TextView contentView,titleView2, dateView;

    @Override
    public void initView() {
        super.initView();
        titleView.setText(R.string.person_news_details);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initView();
        titleView2 = (TextView) findView(R.id.tv_detail_title);
        contentView = (TextView) findView(R.id.tv_content);
        dateView = (TextView) findView(R.id.tv_date);
        loadingView = (LoadingView) findView(R.id.loading);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Without extras or a bean, the method returns early, so the views stay empty and nothing
        // is marked read.
        if (getIntent() == null || getIntent().getExtras() == null){
            return;
        }
        MessageBean bean = (MessageBean) getIntent().getExtras().getSerializable("DataBean");
        if (null == bean)
            return;
        String title = bean.title;
        if (!TextUtils.isEmpty(title)) {
            titleView2.setVisibility(View.VISIBLE);
            titleView2.setText(title);
        }else {
            titleView2.setVisibility(View.GONE);
        }
        // Html.fromHtml renders the message's markup as styled text instead of showing raw tags.
        contentView.setText(Html.fromHtml(bean.msg));
        String createTime = bean.createTime;
        // A time string of 19 characters is cut to its first 16 (to the minute); a string shorter
        // than 16 leaves the date view unset.
        if (createTime.length() >= 16) {
            createTime = createTime.substring(0, 16);//截取到分钟
            dateView.setText(createTime);
        }
        //设置消息为已读
        MessageDao.getInstance(this).markAsRead(bean.id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        initData();
        initListeners();
    }
}
