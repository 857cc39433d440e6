/*
 * RecyclerView whose constructors each install a horizontal, non-reversed LinearLayoutManager, so
 * layouts and callers need not set one.
 */
package silk.cremy.com.silk.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView with a horizontal LinearLayoutManager default layout.
 */
public final class HorizontalLinearRecyclerView extends RecyclerView {

    public HorizontalLinearRecyclerView(Context context) {
        super(context);

        setLayoutManager(context);
    }

    public HorizontalLinearRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayoutManager(context);
    }

    public HorizontalLinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutManager(context);
    }

    /**
     * Overload of the inherited setLayoutManager that takes a Context. Passing false keeps items
     * in adapter order, so the first item sits at the start edge.
     */
    private void setLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
