/* Replacement for the maker's recyclerview library, which can't be had (see XRecyclerView). */
package com.pritator.library.recyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
