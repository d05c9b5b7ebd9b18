/*
 * Builds the card-services menu as a four-column grid of group headers and tappable entries, and
 * routes taps into CardActivity. loadItems fills the shared items list with a header String
 * followed by Item rows for each of three groups, and it records each group's size. The span
 * lookup and the click listener read that same list by adapter position. handleItemClick sends
 * users without a token to login, opens some positions at once and holds the rest behind the
 * verification check. openCardByIndex then turns the position into the flag that CardActivity
 * receives.
 */
package com.pritator.zq.platform.fragment.menu;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.login.LoginActivity;
import com.pritator.zq.platform.adapter.TitleListAdapter;
import com.pritator.zq.platform.bean.Item;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.IndexCalculator;
import com.pritator.zq.platform.util.VerifyChecker;

import java.util.ArrayList;
import java.util.List;

/**
 *  Title: CardFragment
 * Description: 卡务相关菜单
 */

public class CardFragment extends BaseInflateFragment {
    private RecyclerView recyclerView;

    /**
     * Mixed list shared with the adapter: String entries are group headers and Item entries are
     * menu rows, so adapter positions count the headers too.
     */
    List<Object> items = new ArrayList<>();

    private int[] baseIcons = new int[]{
            R.drawable.card_base_info_1,
            R.drawable.card_base_info_2,
            R.drawable.card_base_info_3};

    private int[] transactIcons = new int[]{
            R.drawable.transact_business_1,
            R.drawable.transact_business_2,
            R.drawable.transact_business_3,
            R.drawable.transact_business_4};

    private int[] applicationIcons = new int[]{
            R.drawable.card_application_1};

    /**
     * Group sizes set by loadItems; openCardByIndex passes the first two to IndexCalculator to
     * turn an adapter position into a flag.
     */
    int titleCount1;
    int titleCount2;
    int titleCount3;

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
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity2, 4);
        //标题占满一行（4格），其他的占用1格
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header String takes all 4 spans so it sits alone on its row, while an Item
                // takes 1, giving four entries per row.
                return items != null && items.size() > 0 && items.get(position) instanceof
                        String ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        // Must run before the adapter is built so the adapter starts with the full list.
        loadItems();

        TitleListAdapter adapter = new TitleListAdapter(items);
        adapter.setListener(new TitleListAdapter.TitleClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Casts without a check, so it relies on clicks being reported only for Item rows,
                // never for header Strings.
                Item item = (Item) items.get(pos);
                handleItemClick(item.getType(), item.getTitle(), pos);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void loadItems() {
        String[] baseTitles = getResources().getStringArray(R.array.toolbar_titles_card_1);
        String[] transactTitles = getResources().getStringArray(R.array
                .toolbar_titles_card_2);
        String[] applicationTitles = getResources().getStringArray(R.array
                .toolbar_titles_card_3);
        titleCount1 = baseTitles.length;
        titleCount2 = transactTitles.length;
        titleCount3 = applicationTitles.length;

        // Resulting order: the first header is at position 0, the first group at 1..titleCount1,
        // and the second header at titleCount1 + 1, with the same pattern for the later groups.
        items.add(AppApplication.appContext.getResources().getString(R.string.cardfragment_1));
        // Each title is paired with the icon at the same index, so a titles array longer than its
        // icon array throws ArrayIndexOutOfBoundsException; the type 1, 2 or 3 marks the group.
        for (int i = 0; i < titleCount1; i++) {
            Item category = new Item(1, baseTitles[i], baseIcons[i]);
            items.add(category);
        }

        items.add(AppApplication.appContext.getResources().getString(R.string.cardfragment_2));
        for (int i = 0; i < titleCount2; i++) {
            Item category = new Item(2, transactTitles[i], transactIcons[i]);
            items.add(category);
        }

        items.add(AppApplication.appContext.getResources().getString(R.string.cardfragment_3));
        for (int i = 0; i < titleCount3; i++) {
            Item category = new Item(3, applicationTitles[i], applicationIcons[i]);
            items.add(category);
        }
    }

    /**
     * 处理item点击并启动activity
     *
     * @param type  reyclerView的Type
     * @param title 标题显示根据index设置值
     * @param index 根据点击的index来进行activity的显示
     */
    public void handleItemClick(int type, String title, int index) {
        //未登录
        if (TextUtils.isEmpty(AppApplication.getLoginInfo().getTokenId())) {
            navigateToLogin();
            return;
        }
        // Positions that IndexCalculator does not report as outside its range open directly and
        // skip the verification check.
        if (!IndexCalculator.getInstance().isOutsideRange(index)) {
            openCardByIndex(type, title, index);
            return;
        }
        //已登录，判断认证状态
        if (VerifyChecker.getInstance().checkVerifyStatus(AppApplication.getLoginInfo()
                .getIsCheck(),
                getActivity())) {
            openCardByIndex(type, title, index);
        }
    }

    /**
     * 跳转到登录页面
     */
    private void navigateToLogin() {
        // Clears the stored token for the current user before the login screen opens.
        settings.updateField(userInfo.getUserName(), "tokenId", null);

        Intent i = new Intent(activity2, LoginActivity.class);
        // If LoginActivity is already in the task, the activities above it are finished instead of
        // another copy being stacked on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void openCard(int flag, String title) {
        Intent i = new Intent(activity2, CardActivity.class);
        i.putExtra("flag", flag);
        i.putExtra("title", title);
        startActivity(i);
    }


    private void openCardByIndex(int type, String title, int index) {
        // The flag is derived from the group type, the raw adapter position including headers, and
        // the sizes of the first two groups.
        int offset = IndexCalculator.getInstance().calculateOffset(type, index, titleCount1,
                titleCount2);
        openCard(offset, title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // items is a field and loadItems only appends to it, so clearing it here keeps a recreated
        // view from listing every entry twice.
        items.clear();
        recyclerView.stopScroll();
    }
}
