/*
 * Loads a paged list of news items for a month range from the server's queryGovernmentInfo
 * endpoint and shows each item as a title, a date and an optional picture. Tapping an item opens
 * its page in HtmlActivity. loadData reshapes both months with DateUtils.toYearMonth and hands
 * them to loadNews, which posts a JSON body; its callback appends the returned rows to newsList
 * and notifies newsAdapter. Paging state (pageIndex, pageNo, firstLoad) and footerView come from
 * the superclasses and are shared by loadNews, onLoadMore, onRefresh and clearList. newsAdapter is
 * only created in initHeader, called from bindViews, so bindViews has to run before any load
 * response or clearList.
 */
package com.pritator.zq.platform.fragment.base;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.orhanobut.logger.Logger;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.HtmlActivity;
import com.pritator.zq.platform.bean.NewsItem;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class NewsQueryFragment extends QueryFragment {
    /**
     * Rows backing newsAdapter; the adapter reads them by position, so every change here is
     * followed by a notify call on newsAdapter.
     */
    private List<NewsItem.DataBeanX.DataBean> newsList = new ArrayList<>();
    private BaseRecyclerAdapter<NewsItem.DataBeanX.DataBean> newsAdapter;


    /**
     * Passed as the "title" extra to HtmlActivity when an item is tapped.
     */
    public abstract String getTitle2();
    /**
     * Sent as the msType field of every request.
     */
    public abstract String getMsType();

    private void loadNews(String startTime, String endTime) {

        // When offline no request is made and pageIndex is left unchanged, so the next load asks
        // for the same page.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            return;
        }
        showLoading();

        // The page size is fixed at 15 here, and the same 15 is used in the callback to compute
        // pageNo; changing one without the other breaks the page count. pageIndex is sent before
        // it is advanced in onResponse.
        JsonBuilder builder = new JsonBuilder()
                .put("msType", getMsType())
                .put("pageno", String.valueOf(pageIndex))
                .put("pagesize", String.valueOf(15))
                .put("channelcode", "App")
                .put("ksny",startTime)
                .put("jsny",endTime);
        Logger.json(builder.toJson());
        Logger.d("http://" + AppApplication.getServer() + "/sisp/iface/government/queryGovernmentInfo", new Object[0]);

        // The request is asynchronous: loadNews returns at once, and the list changes only in the
        // callbacks below.
        OkHttpUtils.postString()
                .url("http://" + AppApplication.getServer() + "/sisp/iface/government/queryGovernmentInfo")
                .content(builder.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new JsonCallback<NewsItem>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any failure hides the spinner and footer and shows the error view; the
                        // list and pageIndex stay as they were.
                        Log.e(TAG, e.toString());
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        showError();
                    }

                    @Override
                    public void onResponse(NewsItem response, int id) {
                        Log.i(TAG, "NewsItem onResponse" + response);
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        if(response!=null){
                            // The status is compared as a string, ignoring case; any other code
                            // shows the server message and leaves the list and paging unchanged.
                            if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                // Only the first page clears the list and sets pageNo, so a
                                // refresh replaces the rows while later pages append to them.
                                if (pageIndex == 1) {
                                    newsList.clear();
                                    // pageNo is count divided by 15, rounded up: a count of 31
                                    // gives 2 with remainder 1, so 3 pages; 30 gives exactly 2; 0
                                    // gives 0.
                                    pageNo = (response.getData().getCount() % 15) == 0 ? (response.getData().getCount() / 15) : (response.getData().getCount() / 15) + 1;

                                }
                                // Advanced before the empty check, so after page n succeeds
                                // pageIndex holds n+1, the page onLoadMore asks for next.
                                pageIndex++;
                                // A null or empty page at any index shows the empty view; rows
                                // already in newsList are kept.
                                if (response.getData().getData() != null && response.getData().getData().size() != 0) {
                                    newsList.addAll(response.getData().getData());
                                    // With 15 or fewer rows in total everything fits on one page,
                                    // so the footer goes straight to its end state; longer lists
                                    // reach that state through onLoadMore.
                                    if (response.getData().getCount() <= 15) {
                                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                    }
                                    // firstLoad is set by onRefresh and clearList. Later pages pass the
                                    // index of the first new row: 15 rows already shown plus 15
                                    // new gives 15.
                                    if(firstLoad){
                                        newsAdapter.notifyDataSetChanged();
                                        firstLoad = false;
                                    }else{
                                        // Zero means newsList held nothing before this page, so no
                                        // range insert is sent.
                                        if(newsList.size()-response.getData().getData().size()!=0){
                                            newsAdapter
                                                    .notifyItemRangeInserted(newsList.size() - response.getData().getData().size(), response.getData().getData().size());
                                        }
                                    }
                                }else {
                                    showEmpty();
                                    return;
                                }

                            } else {
                                ToastUtils.showToast(response.getMessage());
                            }
                        }else{
                            // A null response is treated like an empty page.
                            showEmpty();
                            return;
                        }

                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Loading only starts when footerView.canLoadMore() allows it, and the footer is switched
        // to LOADING first.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            // The request is issued 1000 ms later through the recycler's post queue.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageIndex already points at the next page, so it is compared with the page
                    // count: with pageNo 3, after page 3 pageIndex is 4, and the footer shows the
                    // end instead of requesting more.
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadData(startMonth, endMonth);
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
        // The button captions start from these string resources; QueryFragment replaces each one
        // with the picked year and month once a pick is accepted.
        ksTimeButton.setText(R.string.endowment_insurance_1_01);
        jsTimeButton.setText(R.string.endowment_insurance_2_02);
        // initHeader creates newsAdapter, which loadNews, onItemClick and clearList all use.
        initHeader();
        // SubsidyQueryFragment.bindViews does not call this, so only the news screens hide the
        // amount row.
        hideAmountLayout();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
        Intent intent = new Intent();
        intent.setClass(activity2,HtmlActivity.class);
        intent.putExtra("title",getTitle2());
        // The detail URL is the server address plus /h5/info_default.html, with the item's id as
        // the query; position indexes newsList directly.
        intent.putExtra("url", String.format("%1$s/h5/info_default.html?id=%2$s", "http://" + AppApplication.getServer(),newsList.get(position).getId()));
        activity2.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A refresh waits 1000 ms, then reloads from page 1.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                // firstLoad and pageIndex 1 make the next successful response clear newsList and
                // redraw it whole with notifyDataSetChanged; nothing is cleared here.
                firstLoad = true;
                pageIndex = 1;
                loadData(startMonth, endMonth);
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);

    }

    @Override
    public void loadData(String startTime, String endTime) {
        // Both months are reshaped by DateUtils.toYearMonth before being sent as ksny and jsny.
        loadNews(DateUtils.toYearMonth(startTime),DateUtils.toYearMonth(endTime));
    }

    @Override
    public void initEvents() {
        // The first load happens before any month is picked, with empty strings for both bounds.
        loadData("", "");
    }

    @Override
    protected void initHeader() {
        newsAdapter = new BaseRecyclerAdapter<NewsItem.DataBeanX.DataBean>(context, R.layout.item_news, newsList) {
            @Override
            public void convert(ViewHolder holder, int position) {

                    holder.setText(R.id.tv_title, newsList.get(position).getTitle());
                    // createTime must be non-null; strings of 10 or more characters are cut to
                    // their first 10, and shorter ones are shown whole.
                    String createTime = newsList.get(position).getCreateTime();
                    if (createTime.length() >= 10) {
                        holder.setText(R.id.tv_time, createTime.substring(0, 10));
                    } else {
                        holder.setText(R.id.tv_time, createTime);
                    }

                // Views are recycled, so the image is set to GONE or VISIBLE on every bind rather
                // than only when hiding it; a null or empty listUrl hides it.
                if (TextUtils.isEmpty(newsList.get(position).getListUrl())) {
                    holder.getView(R.id.img_photo).setVisibility(View.GONE);
                } else {

                    // Glide is given the application context, and the image is center-cropped into
                    // a RoundImageView.
                    Glide.with(AppApplication.appContext).load(newsList.get(position).getListUrl()).centerCrop().into((RoundImageView) holder.getView(R.id.img_photo));
                    holder.getView(R.id.img_photo).setVisibility(View.VISIBLE);
                }


            }


        };
        // recyclerView is given the ItemAdapter wrapper, while newsAdapter itself stays in the
        // field used for notify calls.
        adapter = new ItemAdapter(newsAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        // Taps are handled by this fragment's onItemClick.
        newsAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void clearList() {
        // The size is read before clearing, since after clear() it is 0 and the removal would
        // cover no rows; 30 rows gives notifyItemRangeRemoved(0, 30).
        int n = newsList.size();
        newsList.clear();
        // firstLoad makes the next response redraw the list whole.
        firstLoad = true;
        newsAdapter.notifyItemRangeRemoved(0,n);
    }
}
