/*
 * Shows messages stored on the device, read through MessageDao, and offers an edit mode for
 * selecting and deleting them. Intent extras choose the message kind and the toolbar title.
 * initData wires the views, builds the adapter and calls onRefresh, which waits one second, clears
 * the selection map and reloads from the database. Selection lives in sparseArray, keyed by each
 * bean's _id, and is shared by the row binder, the select-all checkbox, the delete bar and both
 * delete paths; updateSelectionState turns it into the counter text and the checkbox state. Every
 * deletion goes through a confirm dialog before MessageDao removes rows by id.
 */
package com.pritator.zq.platform.activity.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.BaseRecylerActivity;
import com.pritator.zq.platform.activity.NewsDetailsActivity;
import com.pritator.zq.platform.bean.MessageBean;
import com.pritator.zq.platform.database.dao.MessageDao;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseRecylerActivity {
    private String title;
    /**
     * Backing list handed to the adapter. onDestroy clears it and sets it to null, which is why
     * the delayed refresh runnable checks for null.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private BaseRecyclerAdapter<MessageBean> messageAdapter;
    /**
     * In loadMessages, "21" reads system messages and any other value reads non-system ones.
     * initData replaces it with the caller's msType extra.
     */
    private String msType = "21";
    private LinearLayout linearLayout;
    private TextView tvTitle;
    /**
     * True while edit mode is on. Rows then show checkboxes, and tapping a row toggles its
     * selection.
     */
    private boolean isShow = false;
    private TextView deleteTextView;
    private CheckBox selectCheckBox;
    /**
     * Selection flags are keyed by MessageBean._id rather than list position, so they stay
     * attached to the right beans when removals shift positions. A key that is missing reads as
     * false.
     */
    private SparseBooleanArray sparseArray = new SparseBooleanArray();


    /**
     * Called only from the per-row delete button. The message is removed only if the user
     * confirms.
     */
    private void confirmDelete(final MessageBean mb) {
        DialogUtils.buildConfirmDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteMessage(mb);
            }
        }).show();
    }

    private void confirmDeleteAll(final List<MessageBean> beans) {
        DialogUtils.buildConfirmAllDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteMessages(beans);
            }
        }).show();
    }

    /**
     * The database delete by id must report at least one affected row before the bean leaves the
     * list and its flag is dropped. If it reports none, a toast appears and the list is unchanged.
     * updateEmptyView runs in both cases, so deleting the last message switches to the empty state
     * and leaves edit mode.
     */
    private void deleteMessage(final MessageBean mb) {
        if (MessageDao.getInstance(this).deleteMessage(mb.id) > 0) {
            messages.remove(mb);
            sparseArray.delete(mb._id);
            messageAdapter.notifyDataSetChanged();
            updateSelectionState();
        } else {
            ToastUtils.showToast(R.string.delete_failed_tip);
        }
        updateEmptyView();
    }

    /**
     * Deletes each chosen bean in turn. A bean whose database delete affects no row stays in the
     * list with no toast, unlike deleteMessage. The adapter and the counter refresh after every
     * successful removal.
     */
    private void deleteMessages(final List<MessageBean> beans) {
        for (MessageBean bean : beans) {
            if (MessageDao.getInstance(this).deleteMessage(bean.id) > 0) {
                messages.remove(bean);
                sparseArray.delete(bean._id);
                messageAdapter.notifyDataSetChanged();
                updateSelectionState();
            }
        }
        updateEmptyView();
    }

    /**
     * Decides the mode from the delete bar's visibility, not from isShow. Entering edit mode
     * clears every flag through resetSelection, so each session starts with nothing selected. The
     * final notify redraws rows so their checkboxes appear or disappear.
     */
    private void toggleEditMode() {
        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
            tvTitle.setText(R.string.btn_clean);
            isShow = false;
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.cancel);
            isShow = true;
            resetSelection();
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Counts selected items by walking messages rather than using sparseArray.size(), because the
     * map also holds false entries. Example: with 5 messages and 2 flags true, the count reads 2
     * and select-all stays unchecked; at 5 of 5 the box is checked and shows the cancel-all text.
     * Nothing changes outside edit mode or when the map is empty.
     */
    private void updateSelectionState() {
        if (isShow) {
            if (sparseArray != null) {
                if (sparseArray.size() > 0) {
                    int num = 0;
                    for (MessageBean bean : messages) {
                        if (sparseArray.get(bean._id)) {
                            num++;
                        }
                    }
                    deleteTextView.setText(String.format(getString(R.string.format_delete_num), num));
                    if (num == messages.size()) {
                        selectCheckBox.setText(R.string.cancel_all_select);
                        selectCheckBox.setChecked(true);
                    } else {
                        selectCheckBox.setText(R.string.select_all);
                        selectCheckBox.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Writes an explicit false for every current message. This also makes sparseArray.size()
     * greater than zero, so updateSelectionState can show a count of zero.
     */
    private void resetSelection() {
        for (MessageBean bean : messages) {
            sparseArray.put(bean._id, false);
        }
        updateSelectionState();
    }

    /**
     * Acts only when no messages remain. It hides the footer, the edit header and the delete bar
     * and forces edit mode off, so no selection UI is left on screen.
     */
    private void updateEmptyView() {
        if (messages == null || messages.size() <= 0) {
            loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            showEmpty();
            tvTitle.setVisibility(View.GONE);
            isShow = false;
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both DAO queries return the whole set, so page only decides whether the list is cleared
     * first, which happens when page is 1.
     */
    private void loadMessages() {
        if (page == 1) {
            messages.clear();
        }

        List<MessageBean> list;
        if (msType.equals("21")) {
            list = MessageDao.getInstance(this).getSystemMessages();
        } else {
            list = MessageDao.getInstance(this).getNonSystemMessages();
        }
        if (list != null && list.size() > 0) {
            tvTitle.setVisibility(View.VISIBLE);
            messages.addAll(list);
            // Each load rebuilds the list, so every selection flag is reset to false.
            resetSelection();
            messageAdapter.notifyItemInserted(messages.size());
            messageAdapter.notifyDataSetChanged();
            hideLoading();
        } else {
            hideLoading();
            tvTitle.setVisibility(View.GONE);
            showEmpty();
        }
    }

    /**
     * Left empty because the whole set loads at once; onRefresh marks the footer as the end.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder vh, int position) {
        // Marks the bean as read in memory only, and nothing is written to MessageDao here. The
        // flag hides the unread dot when onResume redraws the list.
        messages.get(position).isShow = true;
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The bean is passed as a Serializable under the key "DataBean".
        bundle.putSerializable("DataBean", messages.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Runs on the RecyclerView's handler after 1000 ms. The null check covers the case where
        // onDestroy has already run and set messages to null.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messages == null) {
                    return;
                }
                // Drops the old selection before reloading; loadMessages then rebuilds flags for
                // the new list.
                sparseArray.clear();
                recyclerView.setRefreshEnabled(true);
                loadMessages();
                recyclerView.setRefreshing(false);
                loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
            }
        }, 1000);
    }

    @Override
    public void initView() {
        super.initView();

        titleView.setText(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The order matters. initView and initAdapter must run before the header views are looked up,
     * and those views must exist before the delayed refresh calls loadMessages, which uses
     * tvTitle, linearLayout and the checkbox.
     */
    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            msType = getIntent().getStringExtra("msType");
            title = getIntent().getStringExtra("title");
        }

        initView();

        initAdapter();

        //清空编辑模式的列表
        linearLayout = (LinearLayout) findViewById(R.id.ll_news_list_write);
        tvTitle = (TextView) findViewById(R.id.tv_title_write);
        deleteTextView = (TextView) findViewById(R.id.tv_delete);
        // tvTitle, deleteTextView and the select-all checkbox all send their clicks to this
        // activity's onClick.
        deleteTextView.setOnClickListener(this);
        selectCheckBox = (CheckBox) findViewById(R.id.cb_select_all);
        tvTitle.setOnClickListener(this);
        selectCheckBox.setOnClickListener(this);

        showLoading();

        showContent();

        onRefresh();
    }

    @Override
    protected void loadData() {
        loadMessages();
    }

    protected void initAdapter() {
        // Rows bind from messages by position. In edit mode, tapping either the checkbox or the
        // whole row toggles the bean's flag, recounts and redraws.
        messageAdapter = new BaseRecyclerAdapter<MessageBean>(context, R.layout.item_labour_msg, messages) {
            @Override
            public void convert(ViewHolder holder, int position) {
                final MessageBean mb = messages.get(position);
                CheckBox cb = (CheckBox) holder.getView(R.id.cb_news);
                if (isShow) {
                    cb.setVisibility(View.VISIBLE);
                    cb.setChecked(sparseArray.get(mb._id));
                    cb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles the stored flag rather than reading cb.isChecked, so
                            // sparseArray stays the only source of selection state.
                            sparseArray.put(mb._id, !sparseArray.get(mb._id));
                            updateSelectionState();
                            notifyDataSetChanged();
                        }
                    });
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sparseArray.put(mb._id, !sparseArray.get(mb._id));
                            updateSelectionState();
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    cb.setVisibility(View.GONE);
                }

                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                if (TextUtils.isEmpty(mb.title)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(mb.title);
                }
                TextView tvContent = (TextView) holder.getView(R.id.tv_content);
                // The message body is rendered as HTML.
                tvContent.setText(Html.fromHtml(mb.msg));

                ImageView img = (ImageView) holder.getView(R.id.iv_no_read_point);
                // The dot marks an unread message and hides once opening the bean has set its
                // isShow.
                if (messages.get(position).isShow) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                }

                String tvDate = mb.createTime;
                String date;
                // A timestamp of 16 or more characters is cut to its first 16; for example a
                // 19-character value keeps 16. Shorter or empty values pass through unchanged.
                if (TextUtils.isEmpty(tvDate) || tvDate.length() < 16) {
                    date = tvDate;
                } else {
                    date = tvDate.substring(0, 16);
                }
                holder.setText(R.id.tv_date, date);
                holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(mb);
                    }
                });
            }
        };
        adapter = new ItemAdapter(messageAdapter);
        adapter.setFirstOnly(true);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        messageAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_title_write:
                toggleEditMode();
                break;
            case R.id.cb_select_all:
                // The checkbox has already changed its own state when the click arrives, so its
                // new checked state decides between selecting all and clearing all.
                if (((CheckBox) view).isChecked()) {
                    selectAll();
                } else {
                    deselectAll();
                }

                updateSelectionState();
                break;
            case R.id.tv_delete:
                // Collects every bean whose flag is true. An empty list still goes to the confirm
                // dialog.
                List<MessageBean> us = new ArrayList<>();
                for (MessageBean bean : messages) {
                    if (sparseArray.get(bean._id)) {
                        us.add(bean);
                    }
                }
                confirmDeleteAll(us);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the list makes a refresh runnable that is still pending return early.
        messages.clear();
        messages = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows so that messages opened in the detail screen lose their unread dot on
        // return.
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every flag and the checkbox directly. onClick calls updateSelectionState afterwards to
     * update the counter.
     */
    public void selectAll() {
        for (MessageBean bean : messages) {
            sparseArray.put(bean._id, true);
        }
        selectCheckBox.setText(R.string.cancel_all_select);
        selectCheckBox.setChecked(true);
        messageAdapter.notifyDataSetChanged();
    }

    public void deselectAll() {
        for (MessageBean bean : messages) {
            sparseArray.put(bean._id, false);
        }
        selectCheckBox.setText(R.string.select_all);
        selectCheckBox.setChecked(false);
        messageAdapter.notifyDataSetChanged();
    }
}
