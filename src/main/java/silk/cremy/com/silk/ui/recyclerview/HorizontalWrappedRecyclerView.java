/*
 * Prepares a RecyclerView to be placed inside a nested scrolling parent. Each constructor installs
 * HorizontalWrappingLinearLayoutManager and turns off the view's own nested scrolling.
 */
package silk.cremy.com.silk.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public final class HorizontalWrappedRecyclerView extends RecyclerView {

    public HorizontalWrappedRecyclerView(Context context) {
        super(context);
        setContainedIntoNestedScrollView(context);
    }

    public HorizontalWrappedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContainedIntoNestedScrollView(context);
    }

    public HorizontalWrappedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContainedIntoNestedScrollView(context);
    }

    private void setContainedIntoNestedScrollView(Context context) {
        setLayoutManager(new HorizontalWrappingLinearLayoutManager(context));
        // Turning nested scrolling off keeps the view out of nested-scroll dispatch with its
        // parent. Leaving fixed size off lets adapter changes trigger a new measure, so the
        // wrapped size follows the items.
        setNestedScrollingEnabled(false);
        setHasFixedSize(false);
    }
}
