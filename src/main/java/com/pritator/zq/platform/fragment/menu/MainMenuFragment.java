/*
 * Shows the home page's two-column menu of eight shortcuts and opens the matching screen on a tap.
 * bindViews builds the menuItems list from the icon array and two string arrays, and it creates
 * the adapter that draws each bean. initData then attaches the click listener, so it relies on
 * bindViews having run first. A tap checks login and verification before onMenuClick maps the
 * position to CardActivity flags, the job list or the resume screen.
 */
package com.pritator.zq.platform.fragment.menu;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.ResumeActivity;
import com.pritator.zq.platform.activity.job.JobListActivity;
import com.pritator.zq.platform.activity.login.LoginActivity;
import com.pritator.zq.platform.bean.BaseMenuBean;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.VerifyChecker;

import java.util.ArrayList;
import java.util.List;

/**
 *  Title: MainMenuFragment
 * Description: 首页展示的菜单列表（2列）
 */

public class MainMenuFragment extends BaseInflateFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<BaseMenuBean> adapter;

    private List<BaseMenuBean> menuItems = new ArrayList<>();
    /**
     * One icon per menu entry in display order; buildMenuItems requires both string arrays to have
     * this same length.
     */
    private int[] drawableIds = new int[]{
            R.drawable.card_base_info_2,
            R.drawable.card_base_info_3,
            R.drawable.job_training_1,
            R.drawable.job_training_3,
            R.drawable.ic_my_resume,
            R.drawable.social_security_1,
            R.drawable.social_security_2,
            R.drawable.social_security_3
    };

    @Override
    public void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity2, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Clearing first keeps a rebuilt view from appending the entries a second time.
        menuItems.clear();
        menuItems.addAll(buildMenuItems());
        // The adapter is bound to menuItems, and convert reads the bean at the adapter position
        // for its image, title and tips text.
        adapter = new BaseRecyclerAdapter<BaseMenuBean>(getActivity(), R.layout
                .adapter_main_menu_item, menuItems) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setImageResource(R.id.iv_img, menuItems.get(position).getDrawableId());
                holder.setText(R.id.tv_title, menuItems.get(position).getTitle());
                holder.setText(R.id.tv_tips, menuItems.get(position).getTitleTips());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_hots);
    }

    @Override
    public void initData() {
        // Uses the adapter created in bindViews; if initData ran first, adapter would still be
        // null.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Log.d("devuser===  ", "setOnItemClickListener position=" + position);
                //未登录
                if (TextUtils.isEmpty(AppApplication.getLoginInfo().getTokenId())) {
                    navigateToLogin();
                    return;
                }
                //已登录，判断认证状态
                if (VerifyChecker.getInstance().checkVerifyStatus(AppApplication.getLoginInfo()
                                .getIsCheck(),
                        getActivity())) {
                    // Passes the tips text, not the title, as the page title.
                    onMenuClick(position, menuItems.get(position).getTitleTips());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private List<BaseMenuBean> buildMenuItems() {
        List<BaseMenuBean> items = new ArrayList<BaseMenuBean>();
        String[] titleList = getResources().getStringArray(R.array.menu_item_title_list);
        String[] titleTips = getResources().getStringArray(R.array.menu_item_title_tips_list);
        // If the three lengths differ, the list stays empty, so the grid shows nothing and no
        // entry can be tapped.
        if (drawableIds.length == titleList.length && titleList.length == titleTips.length) {
            for (int i = 0; i < drawableIds.length; i++) {
                BaseMenuBean bean = new BaseMenuBean();
                bean.setDrawableId(drawableIds[i]);
                bean.setTitle(titleList[i]);
                bean.setTitleTips(titleTips[i]);
                items.add(bean);
            }
        }
        return items;
    }

    /**
     * 根据position打开对应页面；
     * 最后3个以31,32,33打开CardActivity
     *
     * @param position 点击的位置
     * @param title    标题
     */
    private void onMenuClick(int position, String title) {
        // Positions 0, 1, 3 and 5 to 7 open CardActivity with flags -2, -3, 3, 31, 32 and 33;
        // position 2 opens the job list and position 4 the resume screen.
        switch (position) {
            case 0:
                openCard(-2, title);
                break;
            case 1:
                openCard(-3, title);
                break;
            case 2:
                openJobList();
                break;
            case 3:
                // Uses a fixed title instead of the tips text passed in.
                openCard(3, "招聘会");// 招聘会
                break;
            case 4:
                openResume();// 我的简历
                break;
            case 5:
                openCard(31, title);
                break;
            case 6:
                openCard(32, title);
                break;
            case 7:
                openCard(33, title);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到登录页面
     */
    private void navigateToLogin() {
        // Clears the stored token for the current user before login opens.
        settings.updateField(userInfo.getUserName(), "tokenId", null);

        Intent i = new Intent(activity2, LoginActivity.class);
        // Finishes any activities above an existing LoginActivity instead of adding another copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void openCard(int position, String title) {
        //进入页面
        Intent c = new Intent(activity2, CardActivity.class);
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
     * 跳转至个人简历
     */
    private void openResume() {
        Intent i = new Intent(activity2, ResumeActivity.class);
        startActivity(i);
    }
}
