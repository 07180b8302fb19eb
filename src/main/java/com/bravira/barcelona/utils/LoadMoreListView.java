/*
 * The list is its own scroll listener. onScrollStateChanged stores the scroll state that onScroll
 * checks, and mIsLoadingMore holds back further requests until the owner calls onLoadMoreComplete,
 * which also hides the footer spinner again.
 */
package com.bravira.barcelona.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bravira.barcelona.R;

/**
 * A ListView that asks its listener for more rows once the user scrolls to its last row, showing
 * a progress footer until onLoadMoreComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set when a request goes out and cleared only by onLoadMoreComplete, so an owner that never
     * calls it gets no further requests.
     */
    private boolean mIsLoadingMore = false;
    private int mCurrentScrollState = SCROLL_STATE_IDLE;
    private View mProgressBarLoadMore;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.load_more_footer, this, false);
        mProgressBarLoadMore = footer.findViewById(R.id.load_more_progressBar);
        // Not selectable, so a tap on the footer never reaches the item click listener.
        addFooterView(footer, null, false);
        // Registered through super because the list itself is the listener; a caller's own
        // setOnScrollListener would replace it and end the loading.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user loads more, not the layout of a short list.
        if (mOnLoadMoreListener != null && !mIsLoadingMore && mCurrentScrollState != SCROLL_STATE_IDLE
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // totalItemCount includes the footer. With 8 rows plus the footer it is 9, reached
            // when firstVisibleItem 3 plus 6 visible items meet it. The flag is set before the
            // listener runs, so a scroll in the meantime cannot ask twice.
            mIsLoadingMore = true;
            mProgressBarLoadMore.setVisibility(View.VISIBLE);
            mOnLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mCurrentScrollState = scrollState;
    }

    public void onLoadMoreComplete() {
        mIsLoadingMore = false;
        mProgressBarLoadMore.setVisibility(View.GONE);
    }
}
