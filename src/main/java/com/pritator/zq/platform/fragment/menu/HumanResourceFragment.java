/*
 * Builds a grid menu of five titled groups and routes each tap to a card page, the job list or a
 * user-agreement check. initData sets up a 4-column grid where header strings fill a whole row,
 * fills the list through buildItems, and sends adapter clicks to handleItemClick. handleItemClick
 * sends users without a token to login, may require a verification check, and then calls openItem.
 * openItem turns the tapped position in the flat list into a per-group card code. It does this
 * using the countN fields set in buildItems, so buildItems must run before any click is handled.
 */
package com.pritator.zq.platform.fragment.menu;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import okhttp3.Call;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.job.JobListActivity;
import com.pritator.zq.platform.activity.login.LoginActivity;
import com.pritator.zq.platform.adapter.TitleListAdapter;
import com.pritator.zq.platform.bean.BaseBean;
import com.pritator.zq.platform.bean.Item;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.IndexCalculator;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util.VerifyChecker;

import java.util.ArrayList;
import java.util.List;

/**
 *  Title: HumanResourceFragment
 * Description: 人力资源Tab对应的Fragment
 */

public class HumanResourceFragment extends BaseInflateFragment {

    /**
     * 五组标题各自的数量
     */

    int count1;
    /**
     * Each count is its group's title array length; openItem subtracts count + 1 for every earlier
     * group, where the +1 is that group's header row.
     */
    int count2;
    int count3;
    int count4;
    int count5;

    private RecyclerView recyclerView;

    /**
     * Mixes String headers and Item entries in display order, so an index here is the same as the
     * adapter position.
     */
    List<Object> items = new ArrayList<>();

    /**
     * Read in step with the matching title array, so each icon array needs at least as many
     * entries as its titles, or buildItems fails with an index error.
     */
    private int[] jobTrainingIcons = new int[]{
            R.drawable.job_training_1,
            R.drawable.job_training_2,
            R.drawable.job_training_3,
            R.drawable.job_training_4,
            R.drawable.job_training_8,
            R.drawable.job_training_5,
            R.drawable.job_training_6,
            R.drawable.job_training_7};

    private int[] labourIcons = new int[]{
            R.drawable.labour_relation_1};

    private int[] eliteIcons = new int[]{
            R.drawable.human_elites_2,
            R.drawable.human_elites_3};

    private int[] socialIcons = new int[]{
            R.drawable.social_security_1,
            R.drawable.social_security_2,
            R.drawable.social_security_3,
            R.drawable.distance_medical_1};

    private int[] retireIcons = new int[]{
            R.drawable.social_security_1,
            R.drawable.retire_info_2,
            R.drawable.job_training_7};

    @Override
    public void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_human);
    }

    @Override
    public void initData() {

        // Four spans per row: a header takes all four, and up to four items share a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity2, 4);
        //标题占满一行（4格），其他的占用1格
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Returns 1 for an empty list; otherwise a header String takes the full row of 4
                // spans.
                return items != null && items.size() > 0 && items.get(position) instanceof
                        String ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        buildItems();

        TitleListAdapter adapter = new TitleListAdapter(items);

        adapter.setListener(new TitleListAdapter.TitleClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The cast relies on pos holding an Item, not a header String.
                Item item = (Item) items.get(pos);
                // pos is passed on as the position in the whole list, headers included, which
                // openItem needs for its offset arithmetic.
                handleItemClick(item.getType(), item.getTitle(), pos);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void buildItems() {
        String[] jobTitles = getResources().getStringArray(R.array.toolbar_titles_1);
        String[] labourTitles = getResources().getStringArray(R.array.toolbar_titles_2);
        String[] eliteTitles = getResources().getStringArray(R.array.toolbar_titles_3);
        String[] socialTitles = getResources().getStringArray(R.array.toolbar_titles_4);
        String[] retireTitles = getResources().getStringArray(R.array.toolbar_titles_5);

        count1 = jobTitles.length;
        count2 = labourTitles.length;
        count3 = eliteTitles.length;
        count4 = socialTitles.length;
        count5 = retireTitles.length;


        // Each group is a header string followed by its items, and each item is tagged with a type
        // (11 to 15) that openItem switches on.
        items.add(AppApplication.appContext.getResources().getString(R.string.humenfragment_1));
        for (int i = 0; i < count1; i++) {
            Item category = new Item(11, jobTitles[i], jobTrainingIcons[i]);
            items.add(category);
        }

        items.add(AppApplication.appContext.getResources().getString(R.string.humenfragment_2));
        for (int i = 0; i < count2; i++) {
            Item category = new Item(12, labourTitles[i], labourIcons[i]);
            items.add(category);
        }

        items.add(AppApplication.appContext.getResources().getString(R.string.humenfragment_3));
        for (int i = 0; i < count3; i++) {
            Item category = new Item(13, eliteTitles[i], eliteIcons[i]);
            items.add(category);
        }

        items.add(AppApplication.appContext.getResources().getString(R.string.humenfragment_4));
        for (int i = 0; i < count4; i++) {
            Item category = new Item(14, socialTitles[i], socialIcons[i]);
            items.add(category);
        }

        items.add(AppApplication.appContext.getResources().getString(R.string.humenfragment_5));
        for (int i = 0; i < count5; i++) {
            Item category = new Item(15, retireTitles[i], retireIcons[i]);
            items.add(category);
        }

    }

    private void openCard(int position, String title) {
        Log.d("devuser", "toCardActivity: position=" + position + "title=" + title);
        //进入页面
        Intent c = new Intent(activity2, CardActivity.class);
        // The code that tells CardActivity which card to show travels in the "flag" extra.
        c.putExtra("flag", position);
        c.putExtra("title", title);
        startActivity(c);
    }

    /**
     * 跳转至职位列表
     */
    private void openJobList() {
        Intent i = new Intent(activity2, JobListActivity.class);
        startActivity(i);
    }

    /**
     * 根据type和index启动activity
     *
     * @param type  reyclerView的Type
     * @param title 标题显示根据index设置值
     * @param index 根据点击的index来进行activity的显示
     */
    private void openItem(int type, String title, int index) {
        // Card codes are base + position within the group, counted from 1. For example, with
        // count1 = 8 and count2 = 1, the first labour item sits at position 10 and gets 10 - 9 +
        // 10 = 11. The first elite item sits at position 12 and gets 12 - 9 - 2 + 20 = 21.
        switch (type) {
            case 11: //就业创业
                Log.d("devuser", "intentActivity: position=" + index + "title=" + title);
                // Group one uses the list position directly, which is 1-based because header 0
                // comes first: the first item opens the job list, the second runs the agreement
                // check, and the rest open cards 3 and up.
                if (index == 1) {openJobList();} else if (index == 2) {
                    /*签署协议*/checkProtocol();
                } else {/*其他*/openCard(index, title);}
                break;
            case 12: //劳动关系
                openCard(index - (count1 + 1) + 10, title);
                break;
            case 13: //人才精英
                openCard(index - (count1 + 1) - (count2 + 1) + 20, title);
                Log.d("devuser===  ", "position=" + (index - (count1 + 1) - (count2 + 1) + 20)
                        + "title=" + title);
                break;
            case 14: //社会保险
                openCard(index - (count1 + 1) - (count2 + 1) - (count3 + 1) + 30, title);
                break;
            case 15: // 退休信息
                openCard(index - (count1 + 1) - (count2 + 1) - (count3 + 1) - (count4 + 1) + 40,
                        title);
                break;
            default:
                try {
                    // The exception is caught at once and only printed, so an unknown type opens
                    // nothing.
                    throw new IllegalArgumentException("index out of boundary");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 跳转到登录页面
     */
    private void navigateToLogin() {
        // Clears the saved tokenId for the current user so the login state does not carry over.
        settings.updateField(userInfo.getUserName(), "tokenId", null);

        Intent i = new Intent(activity2, LoginActivity.class);
        // CLEAR_TOP removes activities above an existing LoginActivity instead of stacking another
        // one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * 进入就业信息-是否签署用户协议
     */
    private void checkProtocol() {
        // With no connection, only a toast is shown and no request is made.
        if (NetworkUtils.isNetworkConnected(context)) {
            String userId = AppApplication.getLoginInfo().getAppUserId();
            String url = buildUrlWithToken("%1$s/iface/villageJob/getProtocol?tokenId=%2$s");
            OkHttpUtils.get().addParams("userId", userId).url(url).build().execute(new JsonCallback<BaseBean>() {
                @Override
                public void onError(Call call, Exception error, int id) {
                    ToastUtils.showToast(R.string.tip_network_timeout);
                }

                @Override
                public void onResponse(BaseBean bean, int id) {
                    // The response can arrive after the fragment is detached; getString needs an
                    // attached fragment, so the callback stops here.
                    if (getActivity() == null) {
                        return;
                    }
                    // Null data leads to the agreement page (code 2); any data leads to the
                    // recruitment card (code 2002).
                    if (bean.getData() == null) {
                        openCard(2, getString(R.string.title_user_service_agreement));
                    } else {
                        openCard(2002, getString(R.string.title_employment_recruitment));
                    }
                }
            });
        } else {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        }
    }

    /**
     * 根据reyclerView的type来确定初始化的值
     *
     * @param type  reyclerView的Type
     * @param title 根据点击的index来显示
     * @param index 根据点击的index来进行activity的显示
     */
    public void handleItemClick(int type, String title, int index) {
        //未登录
        if (TextUtils.isEmpty(AppApplication.getLoginInfo().getTokenId())) {
            // A null or empty token counts as logged out, so the user goes to login before any
            // checks.
            navigateToLogin();
            return;
        }
        // Positions the calculator does not flag open without a verification check; index here is
        // the flat list position.
        if (!IndexCalculator.getInstance().isAllowedCode(index)) {
            openItem(type, title, index);
            return;
        }

        //已登录，判断认证状态
        if (VerifyChecker.getInstance().checkVerifyStatus
                (AppApplication.getLoginInfo().getIsCheck(), getActivity())) {
            // If the check fails, nothing opens here.
            openItem(type, title, index);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment instance and its items list outlive the view, so without clearing, initData
        // would append a second copy of every group when the view is recreated.
        items.clear();
        recyclerView.stopScroll();
    }

}
