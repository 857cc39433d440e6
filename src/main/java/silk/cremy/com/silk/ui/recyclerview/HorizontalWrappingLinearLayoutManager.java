/*
 * LinearLayoutManager fixed to horizontal, non-reversed order with auto-measure on, so a
 * RecyclerView using it can size itself around its items.
 */
package silk.cremy.com.silk.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class HorizontalWrappingLinearLayoutManager extends LinearLayoutManager {

    public HorizontalWrappingLinearLayoutManager(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setReverseLayout(false);
        setAutoMeasureEnabled(true);
    }

}
