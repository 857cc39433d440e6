/*
 * A ListView that can show a header taken from its XML attributes: if a header layout is given, it
 * is inflated once during construction and added as the list's header view. The one- and
 * two-argument constructors pass through to the three-argument one, so every construction path
 * reads the attribute.
 */
package com.torrodex.carthrottle.ui.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.torrodex.carthrottle.R;

public class HeaderListView extends ListView {

    private int headerId;

    public HeaderListView(Context context) {
        this(context, null);
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HeaderListView,
                defStyle, defStyle);
        try {

            // Index 0 is the first attribute of the HeaderListView styleable; the default of -1
            // means no layout was given, and then no header is added.
            headerId = typedArray.getResourceId(0, -1);
            if (headerId != -1) {
                LayoutInflater inflator = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The layout is inflated without a parent, so its root layout parameters are not
                // resolved against this list.
                View headerView = inflator.inflate(headerId, null);
                addHeaderView(headerView);
            }

        } finally {
            // Recycling in finally returns the TypedArray even when inflation throws.
            typedArray.recycle();
        }
    }


}
