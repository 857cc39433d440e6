/*
 * An edit text that tracks @-mentions as the user types and reports them to a host through
 * ICTUserMentionEditText. Each constructor builds a RicherTextWatcher with this view passed as
 * both arguments, and this view receives the per-character callbacks. An '@' opens a mention at
 * the reported cursor position and a space closes it; while a mention is open, the text from that
 * position to the cursor is sent to the host as a search query. confirmLastUserMention rewrites
 * the last word as @[name] and records name to id in mentions, and each removal prunes entries
 * whose text is no longer a whole word. setIctUserMentionEditText must be called before the user
 * types, since the text callbacks call the listener directly.
 */
package com.torrodex.carthrottle.ui.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;

import com.torrodex.carthrottle.helper.RicherTextWatcher;

import java.util.HashMap;
import java.util.Iterator;

public final class CTUserMentionEditText extends CustomEditText implements RicherTextWatcher.IRichTextWatcher {

    private static final String TAG = "CTUserMentionEditText";

    protected static final String FONT_PATH = "fonts/eticabook.ttf";
    /**
     * Loaded lazily by getTypeface and then reused by every instance of this class.
     */
    private static Typeface TYPEFACE = null;

    private static final String WHITESPACE = " ";
    private static final String USER_MENTION_SYMBOL = "@";
    /**
     * With the suffix, a confirmed mention reads @[name] followed by a space, so the next word
     * typed is split off separately.
     */
    private static final String USER_MENTION_PREFIX = USER_MENTION_SYMBOL + "[";
    private static final String USER_MENTION_SUFFIX = "] ";

    private RicherTextWatcher richerTextWatcher = null;
    /**
     * True between an '@' and the next space or '@' deletion; userMentionCharIndex holds the
     * cursor position at which that '@' was reported, or -1 when no mention is open.
     */
    private boolean isUserMentionActive = false;
    private int userMentionCharIndex = -1;

    private ICTUserMentionEditText ictUserMentionEditText = null;

    //User mentions: we save the association <username, Id>
    private HashMap<String,Integer> mentions = null;

    public CTUserMentionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);

        richerTextWatcher = new RicherTextWatcher(this,this);
    }

    public CTUserMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);

        richerTextWatcher = new RicherTextWatcher(this,this);
    }

    public CTUserMentionEditText(Context context) {
        super(context);
        applyTypeface(context);

        richerTextWatcher = new RicherTextWatcher(this,this);
    }

    public void confirmLastUserMention(String mention, int userId){
         String[] splits = splitTextInWords();
         String lastWord = splits[splits.length - 1];

         if (lastWord.contains(USER_MENTION_SYMBOL)) {
             String newMention = USER_MENTION_PREFIX + mention.replace(WHITESPACE, "") + USER_MENTION_SUFFIX;

             String text = getText().toString();
             int lastWordIndex = text.lastIndexOf(lastWord);
             setText(text.substring(0, lastWordIndex) + newMention + text.substring(lastWordIndex + lastWord.length()));

             // After setText, the cursor is moved to the end, past the mention's trailing space.
             setCursorPositionToEnd(this);

             //Add mention to the map so we will not lose it along the way.
             if (mentions == null) mentions = new HashMap<>();
             // The key is trimmed because splitting on spaces never yields the trailing space, and
             // cleanUserMentions compares keys to split words.
             mentions.put(newMention.trim(), userId);
         }

    }

    /**
     * String.split drops trailing empty strings, so trailing spaces add no words, but consecutive
     * spaces yield empty words between them.
     */
    private String[] splitTextInWords(){
        return getText().toString().split(WHITESPACE);
    }

    // Drops stored mentions whose text no longer appears as a word in the field
    private void cleanUserMentions(){
        if ( mentions != null) {
            String[] splits = splitTextInWords();
            int wordCount = splits.length;

            boolean isFound;

            // Removal goes through the iterator because removing from the map directly while
            // iterating its key set would throw ConcurrentModificationException. Matching is
            // exact, so a mention shortened by one character, such as '@[JohnSmit', is dropped.
            Iterator iterator = mentions.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next().toString();

                isFound = false;

                for ( int i = 0; i < wordCount; i++) {

                    if ( splits[i].equals(key) ) {
                        isFound = true;
                        break;
                    }
                }

                if ( isFound){
                    Log.e(TAG, "Key found: " + key);
                } else {
                    Log.e(TAG, "Key NOT found: " + key);
                    iterator.remove();
                }

            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable text) {
        // Enables the host's comment button for any non-empty text and disables it when the field
        // is emptied.
        if ( text.length() > 0){
            ictUserMentionEditText.setButtonCommentStateEnabled();
        } else {
            ictUserMentionEditText.setButtonCommentStateDisabled();
        }
    }

    @Override
    public void afterCharacterAdded(String editTextContent, char characterAdded, int cursorPosition) {
        // When the '@' itself arrives, the index equals the cursor, so the list is hidden rather
        // than searched. With the '@' reported at 4 and the cursor later at 6, the query is
        // editTextContent.substring(4, 6).
        if (characterAdded == USER_MENTION_SYMBOL.charAt(0)) {
            isUserMentionActive = true;
            userMentionCharIndex = cursorPosition;
        } else if ( characterAdded == WHITESPACE.charAt(0)){
            isUserMentionActive = false;
            userMentionCharIndex = -1;
            ictUserMentionEditText.hideMentionUserList();
        }

        if (isUserMentionActive) {
            if ( userMentionCharIndex < cursorPosition) {
                ictUserMentionEditText.doUserMentionSearch(editTextContent.toString().substring(userMentionCharIndex, cursorPosition));
            } else {
                ictUserMentionEditText.hideMentionUserList();
            }
        }
    }

    @Override
    public void afterCharacterRemoved(String editTextContent, char characterRemoved, int cursorPosition) {
        // Deleting an '@' closes the mention. Every deletion then prunes mentions. If the cursor
        // moves back to or before the '@' index, the list is hidden instead of searched.
        if (characterRemoved == USER_MENTION_SYMBOL.charAt(0)) {
            isUserMentionActive = false;
            userMentionCharIndex = -1;
            ictUserMentionEditText.hideMentionUserList();
        }

        cleanUserMentions();

        if (isUserMentionActive) {
            if ( userMentionCharIndex < cursorPosition) {
                ictUserMentionEditText.doUserMentionSearch(editTextContent.toString().substring(userMentionCharIndex, cursorPosition));
            } else {
                ictUserMentionEditText.hideMentionUserList();
            }
        }
    }

    /**
     *
     * Getters
     *
     */

    public boolean isUserMentionActive() {
        return isUserMentionActive;
    }


    /**
     * Returns the map that the field itself holds. It is null until the first confirmed mention,
     * and its keys are '@[name]' without the trailing space.
     */
    public HashMap<String, Integer> getMentions() {
        return mentions;
    }

    /**
     *
     * Setters
     *
     */

    public void setIctUserMentionEditText(ICTUserMentionEditText ictUserMentionEditText) {
        this.ictUserMentionEditText = ictUserMentionEditText;
    }

    /**
     *
     * Typeface
     *
     */

    protected void applyTypeface(Context context) {
        if (!isInEditMode()) {
            this.setTypeface(getTypeface(context));
        }
    }

    /**
     * The context is used only on the first call, when the font asset is loaded into the static
     * field.
     */
    protected Typeface getTypeface(Context context) {
        if (TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }
        return TYPEFACE;
    }

    /**
     *
     * Interface
     *
     */

    public interface ICTUserMentionEditText {
        void doUserMentionSearch(String text);
        void hideMentionUserList();
        void setButtonCommentStateEnabled();
        void setButtonCommentStateDisabled();
    }
}
