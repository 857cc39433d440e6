/*
 * RecyclerView whose constructors each install a plain LinearLayoutManager, giving a vertical list
 * without further setup.
 */
package silk.cremy.com.silk.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView with a LinearLayoutManager default layout.
 */
public final class LinearRecyclerView extends RecyclerView {

    public LinearRecyclerView(Context context) {
        super(context);

        setLayoutManager(context);
    }

    public LinearRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayoutManager(context);
    }

    public LinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutManager(context);
    }

    /**
     * The single-argument LinearLayoutManager constructor defaults to vertical orientation with no
     * reversal; this Context overload only builds and installs it.
     */
    private void setLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
    }
}
