/*
 * Shows a two-tab picker of job categories, one tab for industries and one for functions, and
 * sends the chosen ids to the job list of the hosting JobListActivity. Every level is fetched
 * through loadCategories, and the response is routed by the type field of its first item: level
 * "1" fills a tab's top list, level "2" fills the child list under the expanded row, and level "3"
 * fills a popup. The top-level rows, their expandable child lists and the popup share the fields
 * currentType and currentCategoryId, the backing lists and the selected industryId and functionId.
 * onDestroyView nulls the backing lists, and responses that arrive later use that null to stop.
 */
package com.pritator.zq.platform.fragment.human.enterpriseemployment;

import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.adapter.BaseHolderAdapter;
import com.pritator.zq.platform.adapter.ViewHolder;
import com.pritator.zq.platform.activity.job.JobListActivity;
import com.pritator.zq.platform.bean.CategoryBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.LoadingView;
import com.pritator.zq.platform.widget.MyListView;
import com.pritator.zq.platform.widget.picker.JobListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 求职列表筛选-行业，职能选择页面
 */

public class JobCategoryFragment extends BaseInflateFragment implements RadioGroup.OnCheckedChangeListener {
    private LoadingView loadingView;
    private RadioGroup typeGroup;
    private ImageView industryIcon, functionIcon;
    private ListView industryList, functionList;
    private RadioButton industryRadio, functionRadio;
    /**
     * The top-level adapters are built once, on the first level "1" response of their type. Each
     * child adapter is bound to one shared list (mListSecond1 or mListSecond2), which every parent
     * row's child list view displays.
     */
    private BaseHolderAdapter<CategoryBean.DataBean> industryAdapter, functionAdapter, industryChildAdapter, functionChildAdapter;
    private JobListPopup categoryPopup;
    /**
     * Maps a parent category id to the child list view inside that parent's row. Rows fill it as
     * they are bound, so other rows can collapse that child list later.
     */
    private Map<String, MyListView> industryChildViews = new HashMap<>();
    /**
     * Ids of parent rows whose child list was opened. A row's id is removed only when that same
     * row is clicked again.
     */
    private List<String> expandedIndustryIds = new ArrayList<>();
    private Map<String, MyListView> functionChildViews = new HashMap<>();
    private List<String> expandedFunctionIds = new ArrayList<>();
    /**
     * currentType and currentCategoryId name the type and parent id of the next load. industryId
     * and functionId are the current selections, and every selection passes both of them to the
     * job list together.
     */
    private String currentType = "", currentCategoryId = "", industryId = "", functionId = "";
    /**
     * These lists back the two child adapters and the popup, and their contents are replaced in
     * place on each response. onDestroyView sets them to null, and onResponse uses that null as
     * the sign that the view is gone.
     */
    private List<CategoryBean.DataBean> mListSecond1 = new ArrayList<>(), mListSecond2 = new ArrayList<>(), mListThird = new ArrayList<>();

    public static JobCategoryFragment newInstance() {
        JobCategoryFragment fragment = new JobCategoryFragment();
        return fragment;
    }

    @Override
    public void bindViews(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading);
        typeGroup = (RadioGroup) view.findViewById(R.id.rg_type);
        industryIcon = (ImageView) view.findViewById(R.id.im1);
        functionIcon = (ImageView) view.findViewById(R.id.im2);
        industryRadio = (RadioButton) view.findViewById(R.id.rbtn1);
        functionRadio = (RadioButton) view.findViewById(R.id.rbtn2);
        industryList = (ListView) view.findViewById(R.id.lv_first1);
        functionList = (ListView) view.findViewById(R.id.lv_first2);
        // Checks the industry tab when the view is bound. The root industry data itself comes from
        // afterInit.
        industryRadio.performClick();
        // The popup is created once and reused for every level "3" response; onDestroyView
        // destroys it.
        categoryPopup = new JobListPopup(context);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.ppw_job);
    }

    @Override
    public void initData() {
        typeGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        currentType = "industry";
        currentCategoryId = "0";
        loadCategories(currentType, currentCategoryId);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rbtn1://行业
                currentType = "industry";
                currentCategoryId = "0";
                loadCategories(currentType, currentCategoryId);
                industryList.setVisibility(View.VISIBLE);
                functionList.setVisibility(View.GONE);
                industryIcon.setVisibility(View.VISIBLE);
                functionIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.rbtn2://职能
                currentType = "function";
                currentCategoryId = "0";
                loadCategories(currentType, currentCategoryId);
                industryList.setVisibility(View.GONE);
                functionList.setVisibility(View.VISIBLE);
                functionIcon.setVisibility(View.VISIBLE);
                industryIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 展示分类列表
     */
    private void showCategoryLists(final List<CategoryBean.DataBean> mList) {
        if ("industry".equalsIgnoreCase(mList.get(0).getType())) {
            // Created lazily and only once. Because all industry rows share mListSecond1, an open
            // child list shows whatever the latest level "2" industry response contained.
            if (industryChildAdapter == null) {
                industryChildAdapter = new BaseHolderAdapter<CategoryBean.DataBean>(context, mListSecond1, R.layout.item_tv_third) {
                    @Override
                    public void bindHolder(ViewHolder holder, final CategoryBean.DataBean item, int position) {
                        TextView textView = (TextView) holder.findView(R.id.tv_title);
                        textView.setText(item.getName());
                        //选择条目
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Picking an industry child sets only industryId and keeps the
                                // current functionId. Both are pushed to the job list, the
                                // activity's tabs are reset, and the child's name becomes the job
                                // text.
                                industryId = item.getId();
                                ((JobListActivity) getActivity()).getAllJobFragment().setCategoryFilters(industryId, functionId);
                                ((JobListActivity) getActivity()).resetTabs();
                                ((JobListActivity) getActivity()).setJobText(item.getName());
                            }
                        });
                    }
                };
            }

            if (industryAdapter == null) {
                // The map is recreated together with the adapter, so it only holds views bound by
                // this adapter.
                industryChildViews = new HashMap<>();
                industryAdapter = new BaseHolderAdapter<CategoryBean.DataBean>(context, mList, R.layout.item_lv_second) {
                    @Override
                    public void bindHolder(ViewHolder holder, final CategoryBean.DataBean item, int position) {
                        final TextView textView = (TextView) holder.findView(R.id.tv_title);
                        textView.setText(item.getName());
                        // Position 0 is always the synthetic "全部" row added in onResponse. It
                        // selects directly instead of expanding, so no child list is registered
                        // for it.
                        if (position != 0) {
                            //点击一级展开二级分类
                            final MyListView childListView = (MyListView) holder.findView(R.id.lv_second);
                            industryChildViews.put(item.getId(), childListView);
                            // The tag holds this row's id, so the collapse loop below can skip the
                            // row that was clicked.
                            childListView.setTag(item.getId());
                            //设置二级分类
                            childListView.setAdapter(industryChildAdapter);
                            //点击展开或收起二级分类
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The clicked parent becomes the target of the next load, and
                                    // the level "2" response for it refills the shared child list.
                                    currentCategoryId = item.getId();
                                    // Hides every other registered child list that was opened
                                    // before. Since they all show the same shared list, this keeps
                                    // the new children from also appearing under an old parent.
                                    if (expandedIndustryIds != null && expandedIndustryIds.size() > 0) {
                                        for (String key : expandedIndustryIds) {
                                            if (industryChildViews.get(key) != null) {
                                                if (!key.equals(childListView.getTag())) {
                                                    industryChildViews.get(key).setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                    // Expanding records the id and requests this parent's
                                    // children. Collapsing the row when it is already open makes
                                    // no request.
                                    if (childListView.getVisibility() == View.GONE) {
                                        childListView.setVisibility(View.VISIBLE);
                                        expandedIndustryIds.add(currentCategoryId);
                                        loadCategories(currentType, currentCategoryId);
                                    } else {
                                        childListView.setVisibility(View.GONE);
                                        if (expandedIndustryIds != null && expandedIndustryIds.size() > 0) {
                                            expandedIndustryIds.remove(currentCategoryId);
                                        }
                                    }
                                }
                            });
                        } else {//处理一级分类列表第一个"全部"展示数据
                            //选择条目
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    industryId = item.getId();
                                    ((JobListActivity) getActivity()).getAllJobFragment().setCategoryFilters(industryId, functionId);
                                    ((JobListActivity) getActivity()).resetTabs();
                                    ((JobListActivity) getActivity()).setJobText(item.getName());
                                }
                            });
                        }
                    }
                };
            }
            // The adapter is reattached on every level "1" industry response and then refreshed.
            industryList.setAdapter(industryAdapter);
            industryAdapter.notifyDataSetChanged();
        } else if ("function".equalsIgnoreCase(mList.get(0).getType())) {
            if (functionChildAdapter == null) {
                // Function children only show text. Their click handling is set on the child list
                // view in the parent row below, not in the child adapter.
                functionChildAdapter = new BaseHolderAdapter<CategoryBean.DataBean>(context, mListSecond2, R.layout.item_tv_third) {
                    @Override
                    public void bindHolder(ViewHolder holder, CategoryBean.DataBean item, int position) {
                        ((TextView) holder.findView(R.id.tv_title)).setText(item.getName());
                    }
                };
            }

            if (functionAdapter == null) {
                functionChildViews = new HashMap<>();
                functionAdapter = new BaseHolderAdapter<CategoryBean.DataBean>(context, mList, R.layout.item_lv_second) {
                    @Override
                    public void bindHolder(ViewHolder holder, final CategoryBean.DataBean item, int position) {
                        final TextView textView = (TextView) holder.findView(R.id.tv_title);
                        textView.setText(item.getName());
                        if (position != 0) {
                            //点击一级展开二级分类
                            final MyListView childListView = (MyListView) holder.findView(R.id.lv_second);
                            functionChildViews.put(item.getId(), childListView);
                            childListView.setTag(item.getId());
                            childListView.setAdapter(functionChildAdapter);
                            // Clicking a function child does not select it. It asks for that
                            // child's own children, and the level "3" response opens the popup.
                            childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The position indexes mListSecond2, the shared list that this
                                    // child list view displays.
                                    currentCategoryId = mListSecond2.get(position).getId();
                                    loadCategories(currentType, currentCategoryId);
                                }
                            });
                            //点击展开或收起二级分类
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    currentCategoryId = item.getId();
                                    // Same collapse rule as for industries: only one function
                                    // child list stays open, because all of them show
                                    // mListSecond2.
                                    if (expandedFunctionIds != null && expandedFunctionIds.size() > 0) {
                                        for (String key : expandedFunctionIds) {
                                            if (functionChildViews.get(key) != null) {
                                                if (!key.equals(childListView.getTag())) {
                                                    functionChildViews.get(key).setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                    // Opening records the id and loads this function parent's
                                    // children; closing only hides the list and forgets the id.
                                    if (childListView.getVisibility() == View.GONE) {
                                        childListView.setVisibility(View.VISIBLE);
                                        expandedFunctionIds.add(currentCategoryId);
                                        loadCategories(currentType, currentCategoryId);
                                    } else {
                                        childListView.setVisibility(View.GONE);
                                        if (expandedFunctionIds != null && expandedFunctionIds.size() > 0) {
                                            expandedFunctionIds.remove(currentCategoryId);
                                        }
                                    }
                                }
                            });
                        } else {
                            //选择条目
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    functionId = item.getId();
                                    ((JobListActivity) getActivity()).getAllJobFragment().setCategoryFilters(industryId, functionId);
                                    ((JobListActivity) getActivity()).resetTabs();
                                    ((JobListActivity) getActivity()).setJobText(item.getName());
                                }
                            });
                        }
                    }
                };
            }
            functionList.setAdapter(functionAdapter);
            functionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示筛选列表
     */
    private void showPopupMenu() {
        categoryPopup.setData(mListThird);
        categoryPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryPopup.dismiss();
                // A level "3" pick is the final function choice. It closes the popup and pushes
                // the filters and the name, the same way a direct pick does.
                functionId = mListThird.get(position).getId();
                ((JobListActivity) getActivity()).getAllJobFragment().setCategoryFilters(industryId, functionId);
                ((JobListActivity) getActivity()).resetTabs();
                ((JobListActivity) getActivity()).setJobText(mListThird.get(position).getName());
            }
        });
        categoryPopup.toggle(((JobListActivity) getActivity()).getAreaRadio());
    }

    /**
     * When there is no network it shows a toast and does nothing else. Otherwise it shows the
     * loading view and sends a GET request whose response is routed by level.
     */
    private void loadCategories(final String categoryType, final String categoryId) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            loadingView.showLoading();
            String url = String.format("%1$s/iface/coJob/getCategory/%3$s/%4$s?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", settings.queryColumn("userName", userInfo.getUserName(), "tokenId"), categoryType, categoryId);
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new JsonCallback<CategoryBean>() {
                        @Override
                        public void onError(Call e, Exception e1, int i) {
                            Log.e("RequireJobFragment", e1.toString());
                            loadingView.showError();
                            // The retry hook captures the same type and id, so a reload repeats
                            // exactly the request that failed.
                            loadingView.setOnReLoadingListener(new LoadingView.OnReloadListener() {
                                @Override
                                public void onReload() {
                                    loadCategories(categoryType, categoryId);
                                }
                            });
                        }

                        @Override
                        public void onResponse(CategoryBean returnJson, int i) {
                            // The backing lists are null only after onDestroyView, so a response
                            // that arrives late is ignored instead of touching views that are
                            // gone.
                            if (mListSecond1 == null) {//页面已销毁
                                return;
                            }
                            Log.i("getCategory", String.valueOf(returnJson));
                            if (returnJson != null) {//请求成功
                                if ("200".equalsIgnoreCase(returnJson.getStatusCode())) {
                                    List<CategoryBean.DataBean> mList = new ArrayList<>();
                                    // A 200 response with an empty or missing data list shows the
                                    // empty state, whatever level was requested.
                                    if (returnJson.getData() != null && returnJson.getData().size() > 0) {//查询成功且数据列表不为空
                                        String type = returnJson.getData().get(0).getType();
                                        // Level "1" puts a synthetic "全部" row with an empty id in
                                        // front of the data. For example, server items [A, B]
                                        // become [全部, A, B], so A and B bind at positions 1 and 2
                                        // and get expandable child lists.
                                        if ("1".equalsIgnoreCase(type)) {
                                            CategoryBean.DataBean bean = new CategoryBean.DataBean();
                                            bean.setId("");
                                            bean.setName("全部");
                                            bean.setParentId("-1");
                                            bean.setType(categoryType);
                                            mList.add(bean);
                                            mList.addAll(returnJson.getData());
                                            showCategoryLists(mList);
                                        } else if ("2".equalsIgnoreCase(type)) {
                                            if ("industry".equalsIgnoreCase(categoryType)) {
                                                Log.i("mListSecond1", mListSecond1.toString());
                                                mListSecond1.clear();
                                                mListSecond1.addAll(returnJson.getData());
                                                industryChildAdapter.notifyDataSetChanged();
                                            } else if ("function".equalsIgnoreCase(categoryType)) {
                                                Log.i("mListSecond2", mListSecond2.toString());
                                                mListSecond2.clear();
                                                mListSecond2.addAll(returnJson.getData());
                                                functionChildAdapter.notifyDataSetChanged();
                                            }
                                        } else if ("3".equalsIgnoreCase(type)) {
                                            Log.i("mListThird", mListThird.toString());
                                            mListThird.clear();
                                            mListThird.addAll(returnJson.getData());
                                            showPopupMenu();
                                        }
                                        // The content view is shown after any recognised or
                                        // unrecognised level, as long as the data list was not
                                        // empty.
                                        loadingView.showContent();
                                    } else {
                                        loadingView.showEmpty();
                                    }
                                } else {
                                    ToastUtils.showToast(returnJson.getMessage());
                                    loadingView.showContent();
                                }
                            } else {
                                loadingView.showEmpty();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        categoryPopup.destroy();
        categoryPopup = null;

        if (mListSecond1 != null) {
            mListSecond1.clear();
            mListSecond1 = null;
        }

        if (mListSecond2 != null) {
            mListSecond2.clear();
            mListSecond2 = null;
        }

        if (mListThird != null) {
            mListThird.clear();
            mListThird = null;
        }

        if (industryChildViews != null) {
            industryChildViews.clear();
            industryChildViews = null;
        }

        if (functionChildViews != null) {
            functionChildViews.clear();
            functionChildViews = null;
        }

        if (expandedIndustryIds != null) {
            expandedIndustryIds.clear();
            expandedIndustryIds = null;
        }

        if (expandedFunctionIds != null) {
            expandedFunctionIds.clear();
            expandedFunctionIds = null;
        }
    }
}
