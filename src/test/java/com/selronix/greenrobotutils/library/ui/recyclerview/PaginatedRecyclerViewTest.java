/*
 * Drives PaginatedRecyclerView's page requests by calling onScrolled directly on a view with a
 * fixed size, and counts how often OnNewPageNeeded fires. The first test uses a list that fits
 * wholly on screen, so every scroll is at the end. The second uses a long list in a short view.
 * Between scrolls, newPageReceived and setUpRecyclerView change whether another page may be asked
 * for.
 */
package com.selronix.greenrobotutils.library.ui.recyclerview;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaginatedRecyclerViewTest
{
    /**
     * JUnit makes a new test instance for each test method, so the count starts at 0 in each test.
     */
    private int pagesAsked = 0;

    private final PaginatedRecyclerView.IPaginatedRecyclerView callback = new PaginatedRecyclerView.IPaginatedRecyclerView()
    {
        @Override
        public void setUpRecyclerView(PaginatedRecyclerView.IPaginatedRecyclerView cb, int itemsCount) { }

        @Override
        public void OnNewPageNeeded() { pagesAsked++; }

        @Override
        public void newPageReceived(int itemsCount) { }
    };

    private static RecyclerView.Adapter<RecyclerView.ViewHolder> adapter(final int count)
    {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>()
        {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                View item = new View(parent.getContext());
                // Each row is fixed at 10 pixels high, so the view's height decides how many rows
                // fit.
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() { return count; }
        };
    }

    @Test
    public void asksOncePerPageAndStopsAfterAnEmptyPage()
    {
        PaginatedRecyclerView view = new PaginatedRecyclerView(RuntimeEnvironment.getApplication());
        view.setUpRecyclerView(callback, 5);
        view.setPaginationEnabled(true);
        view.setAdapter(adapter(5));
        // The view is measured and laid out before scrolling so that it has a size; 1000 pixels
        // hold all five 10-pixel rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 1000);

        view.onScrolled(0, 10);
        // A second scroll before any page arrives asks for nothing more, because one request stays
        // open until it is answered.
        view.onScrolled(0, 10);
        assertEquals(1, pagesAsked);

        // A full page of 5 items allows requests again.
        view.newPageReceived(5);
        view.onScrolled(0, 10);
        view.onScrolled(0, 10);
        assertEquals(2, pagesAsked);

        // An empty page marks the end, so scrolling no longer asks for a page.
        view.newPageReceived(0);
        view.onScrolled(0, 10);
        assertEquals(2, pagesAsked);

        // A new first page starts over.
        view.setUpRecyclerView(callback, 5);
        // setUpRecyclerView clears the end mark, so the next scroll asks again.
        view.onScrolled(0, 10);
        assertEquals(3, pagesAsked);
    }

    @Test
    public void asksNothingWhilePaginationIsOffOrTheEndIsFar()
    {
        PaginatedRecyclerView view = new PaginatedRecyclerView(RuntimeEnvironment.getApplication());
        view.setUpRecyclerView(callback, 5);
        // 500 rows of 10 pixels in a 100-pixel view leave the end far below the visible rows.
        view.setAdapter(adapter(500));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);

        // Pagination is still off here, so this scroll asks for nothing whatever the position.
        view.onScrolled(0, 10);
        view.setPaginationEnabled(true);
        view.onScrolled(0, 10);
        assertEquals(0, pagesAsked);
    }
}
