package com.torrodex.carthrottle.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches an EditText, hands on the TextWatcher callbacks and also says which character was last
 * inserted, or which one character was deleted, with the cursor position just after the change.
 */
public class RicherTextWatcher implements TextWatcher {

    public interface IRichTextWatcher {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
        void onTextChanged(CharSequence s, int start, int before, int count);
        void afterTextChanged(Editable s);
        void afterCharacterAdded(String editTextContent, char characterAdded, int cursorPosition);
        void afterCharacterRemoved(String editTextContent, char characterRemoved, int cursorPosition);
    }

    private final IRichTextWatcher listener;
    private String textBefore = "";
    private Character added, removed;
    private int cursorPosition;

    public RicherTextWatcher(EditText editText, IRichTextWatcher listener) {
        this.listener = listener;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        textBefore = s.toString();
        listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        added = removed = null;
        // Inserted text (typed, composed or set whole) reports its last character. The replaced
        // text may be rewritten whole (an IME composing a word): only a change that keeps it and
        // drops one character at its end counts as a removal.
        String kept = s.subSequence(start, start + Math.min(before, count)).toString();
        if (count > before) added = s.charAt(start + count - 1);
        else if (before == count + 1 && textBefore.startsWith(kept, start)) removed = textBefore.charAt(start + count);
        cursorPosition = start + count;
        listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.afterTextChanged(s);
        if (added != null) listener.afterCharacterAdded(s.toString(), added, cursorPosition);
        else if (removed != null) listener.afterCharacterRemoved(s.toString(), removed, cursorPosition);
    }
}
