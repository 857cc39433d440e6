/*
 * Vertical LinearLayoutManager with auto-measure on, so its RecyclerView can wrap its content
 * height.
 */
package silk.cremy.com.silk.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class WrappingLinearLayoutManager extends LinearLayoutManager {

    public WrappingLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

}
