/*
 * A plain EditText subclass that adds two static cursor helpers, which accept any EditText.
 * CTUserMentionEditText and EticaEditText extend it.
 */
package com.torrodex.carthrottle.ui.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setCursorPosition(EditText editText, int position) {
        editText.setSelection(position);
    }

    /**
     * Places the cursor after the last character; on empty text the position is 0.
     */
    public static void setCursorPositionToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
