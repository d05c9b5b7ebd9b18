/*
 * Builds a three-column grid of filter options in three groups (salary, experience, education),
 * each group under a full-width header. Tapping an option stores its value and title in that
 * group's fields, overwriting any earlier pick in the same group. It also shows the title as the
 * host's "other" label at once. Confirm passes the three stored values to the all-jobs fragment's
 * setFilters, with an empty string for any group left unpicked. If two or more groups were picked,
 * it replaces the label with a fixed multi-choice text. Reset clears the stored picks and the
 * adapter's selection.
 */
package com.pritator.zq.platform.fragment.human.enterpriseemployment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.adapter.OptionListAdapter;
import com.pritator.zq.platform.activity.job.JobListActivity;
import com.pritator.zq.platform.bean.Item1;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选
 */
public class JobFilterFragment extends BaseInflateFragment implements View.OnClickListener {

    /**
     * Options screen for filtering jobs by salary, experience and education. The values picked
     * here are passed to the job list's setFilters on confirm.
     */
    private OptionListAdapter adapter;
    /**
     * The RecyclerView is set up once in bindViews through setupRecyclerView, which also builds
     * the adapter and attaches the click listener.
     */
    private RecyclerView recyclerView;
    /**
     * This list is mixed: String entries are group headers and Item1 entries are options. The span
     * lookup, the adapter and the click listener all index into it by position, so they must see
     * the same list.
     */
    private List<Object> items;
    private Button resetButton, confirmButton;

    /**
     * The list is filled only while confirm runs, to count how many groups have a pick, and is
     * cleared at the end of that branch. Nothing carries over between confirms.
     */
    private List<String> selectedTitles = new ArrayList<String>();//集合放置选择的标题

    /**
     * These values persist across confirms until reset. An empty string means no pick in that
     * group and is passed to setFilters as such.
     */
    private String salaryValue = "";//待遇value
    private String experienceValue = "";//经验value
    private String educationValue = "";//教育水平value

    /**
     * The titles are kept apart from the values because confirm decides on the label only from
     * which titles are non-empty.
     */
    private String salaryTitle = "";//待遇title
    private String experienceTitle = "";//经验title
    private String educationTitle = "";//教育水平title

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.ppw_menu);
    }

    public static JobFilterFragment newInstance() {
        return new JobFilterFragment();
    }

    @Override
    public void bindViews(View view) {
        resetButton = (Button) view.findViewById(R.id.btn_reset);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        setupRecyclerView();
    }

    @Override
    public void initEvents() {

    }

    private void setupRecyclerView() {
        items = buildItems();
        // The grid has 3 cells per row, and getSpanSize below decides how many of them each entry
        // takes.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);//把一行分成几个单元格 最大值
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Headers take the whole row and options take one cell. For example, 4 salary
                // options lay out as 3 on the first row and 1 on the next, and the next header
                // starts a fresh row.
                return items.get(position) instanceof String
                        ? 3//一个标题占3个单元格
                        : 1;//默认占1个单元格
            }

        });
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OptionListAdapter(items);
        recyclerView.setAdapter(adapter);

        // The position reported here is read from the same items list, and the entry is cast to
        // Item1.
        adapter.setListener(new OptionListAdapter.OptionClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Item1 item1 = (Item1) items.get(position);
                int type = item1.getType();
                String value = item1.getValue();
                String title = item1.getTitle();
                Log.i("value", value);
                Log.i("title", title);
                // The type numbers 1, 2 and 3 match the group numbers given in buildItems. A new
                // pick in a group replaces the old one, so each group holds at most one value.
                if (1 == type) {
                    salaryValue = value;
                    salaryTitle = title;
                    ((JobListActivity) getActivity()).setOtherText(title);
                }
                if (2 == type) {
                    experienceValue = value;
                    experienceTitle = title;
                    ((JobListActivity) getActivity()).setOtherText(title);
                }
                if (3 == type) {
                    educationValue = value;
                    educationTitle = title;
                    ((JobListActivity) getActivity()).setOtherText(title);
                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is emptied and dropped with the view. bindViews rebuilds it through
        // setupRecyclerView when a new view is created.
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    private List<Object> buildItems() {
        List<Object> items = new ArrayList<Object>();
        // Each group reads a value array and a key array. Entry i of one is paired with entry i of
        // the other.
        String[] salaryValues = getResources().getStringArray(R.array.salary_value);
        String[] workExperienceValues = getResources().getStringArray(R.array.workexp_value);
        String[] educationValues = getResources().getStringArray(R.array.education_value);

        String[] salaryKeys = getResources().getStringArray(R.array.salary_key);
        String[] workExperienceKeys = getResources().getStringArray(R.array.workexp_key);
        String[] educationKeys = getResources().getStringArray(R.array.education_key);

        // Header order here fixes the on-screen order: salary, then experience, then education,
        // each header followed by its options.
        items.add(getResString(R.string.indicator_10));//待遇

        // The loop runs over the value array's length, so the key array must have at least as many
        // entries or indexing it throws.
        for (int i = 0; i < salaryValues.length; i++) {
            items.add(new Item1(1, salaryValues[i], salaryKeys[i]));
        }

        items.add(getResString(R.string.indicator_11));//经验

        for (int i = 0; i < workExperienceValues.length; i++) {
            items.add(new Item1(2, workExperienceValues[i], workExperienceKeys[i]));
        }

        items.add(getResString(R.string.indicator_12));//学历

        for (int i = 0; i < educationValues.length; i++) {
            items.add(new Item1(3, educationValues[i], educationKeys[i]));
        }

        return items;
    }

    @Override
    public void initData() {
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset restores the fixed default label on the host and clears the adapter's visual
            // selection before clearing the stored picks.
            case R.id.btn_reset:
                ((JobListActivity) getActivity()).setOtherText("其他要求");
                // Clearing only the adapter would leave the stored values in place, and the next
                // confirm would still send them.
                adapter.clearSelection();

                // Clearing values as well as titles means a confirm right after reset sends three
                // empty strings to setFilters.
                salaryValue = "";
                experienceValue = "";
                educationValue = "";
                salaryTitle = "";
                experienceTitle = "";
                educationTitle = "";
                selectedTitles.clear();
                break;
            // The titles are checked in group order, so selectedTitles ends up with zero to three
            // entries.
            case R.id.btn_confirm:
                //确定  将选择的各项文字直接显示
                if (!TextUtils.isEmpty(salaryTitle)) {
                    selectedTitles.add(salaryTitle);
                }
                if (!TextUtils.isEmpty(experienceTitle)) {
                    selectedTitles.add(experienceTitle);
                }
                if (!TextUtils.isEmpty(educationTitle)) {
                    selectedTitles.add(educationTitle);
                }

                Log.i("list.size", "" + selectedTitles.size());
                Log.i("list", "" + selectedTitles.toString());
                // With one pick the label keeps the title set when the option was tapped. With two
                // or more, for example salary and education, it switches to the fixed multi-choice
                // text. With none it keeps its current text.
                if (selectedTitles.size() >= 2) {
                    ((JobListActivity) getActivity()).setOtherText("多个要求");
                }

                ((JobListActivity) getActivity()).getAllJobFragment().setFilters(salaryValue, experienceValue, educationValue);
                ((JobListActivity) getActivity()).resetTabs();
                // Clearing here keeps the count right on the next confirm. Without it, titles from
                // earlier confirms would pile up and push the count to two or more.
                selectedTitles.clear();
                break;
            default:
                break;
        }
    }

}
