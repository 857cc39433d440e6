package com.selronix.greenrobotutils.library.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list that asks its IPaginatedRecyclerView for the next page once the last items
 * show, then asks no more until newPageReceived reports a non-empty page. An empty page ends
 * pagination until setUpRecyclerView starts it over.
 */
public class PaginatedRecyclerView extends RecyclerView {
    private static final int VISIBLE_THRESHOLD = 3;

    private IPaginatedRecyclerView callback = null;
    private boolean paginationEnabled = false;
    private boolean waitingForPage = false;

    public PaginatedRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Starts pagination over for a first page of itemsCount items.
     */
    public void setUpRecyclerView(IPaginatedRecyclerView callback, int itemsCount) {
        this.callback = callback;
        waitingForPage = itemsCount == 0;
    }

    public void setPaginationEnabled(boolean enabled) {
        paginationEnabled = enabled;
    }

    public void newPageReceived(int itemsCount) {
        waitingForPage = itemsCount == 0;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!paginationEnabled || waitingForPage || callback == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 - VISIBLE_THRESHOLD) {
            waitingForPage = true;
            callback.OnNewPageNeeded();
        }
    }

    public interface IPaginatedRecyclerView {
        void setUpRecyclerView(IPaginatedRecyclerView paginatedRecyclerView, int itemsCount);

        void OnNewPageNeeded();

        void newPageReceived(int itemsCount);
    }
}
