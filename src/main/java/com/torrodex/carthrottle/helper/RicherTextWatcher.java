package com.torrodex.carthrottle.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches an EditText, hands on the TextWatcher callbacks and also says when one character was
 * typed or deleted, with the cursor position just after the change.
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
        // The replaced text may be rewritten whole (an IME composing a word): only a change that
        // keeps it and adds or drops one character at its end counts.
        String kept = s.subSequence(start, start + Math.min(before, count)).toString();
        if (textBefore.startsWith(kept, start)) {
            if (count == before + 1) added = s.charAt(start + before);
            else if (before == count + 1) removed = textBefore.charAt(start + count);
        }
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
