/*
 * Connects SettingsPushNotificationsActivity to its inflated layout. bind looks up each view by
 * resource id in the given source, casts it to the type of the matching activity field and stores
 * it there. It then puts a debounced click listener on seven row views, and each listener forwards
 * to the activity's handler of the same name. unbind undoes only the field part by nulling those
 * thirteen fields, leaving the click listeners on the views. Because every lookup is required,
 * bind can only succeed once the layout holding all these ids is in place.
 */
package com.torrodex.carthrottle.view.activity.settings.notification;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

/**
 * T is bounded by the activity so bind can assign its package-private fields and call its click
 * handlers directly.
 */
public class SettingsPushNotificationsActivity$$ViewBinder<T extends SettingsPushNotificationsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is where the views are searched, as the finder interprets it. Each findRequiredView
     * fails with an error built from the quoted description when the id is absent, so binding
     * stops at that view, with earlier fields already set and later ones still null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each view is needed only until it is stored
        // or given a listener.
        View view;
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        // castView checks the found view against the field's declared type, such as LinearLayout
        // for rootView, and reports a mismatch with the same description.
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.itemGeneralSwitch, "field 'itemGeneralSwitch'");
        target.itemGeneralSwitch = finder.castView(view, R.id.itemGeneralSwitch, "field 'itemGeneralSwitch'");
        view = finder.findRequiredView(source, R.id.itemFollowedUsersSwitch, "field 'itemFollowedUsersSwitch'");
        target.itemFollowedUsersSwitch = finder.castView(view, R.id.itemFollowedUsersSwitch, "field 'itemFollowedUsersSwitch'");
        view = finder.findRequiredView(source, R.id.itemUpVotesSwitch, "field 'itemUpVotesSwitch'");
        target.itemUpVotesSwitch = finder.castView(view, R.id.itemUpVotesSwitch, "field 'itemUpVotesSwitch'");
        view = finder.findRequiredView(source, R.id.itemRepliesSwitch, "field 'itemRepliesSwitch'");
        target.itemRepliesSwitch = finder.castView(view, R.id.itemRepliesSwitch, "field 'itemRepliesSwitch'");
        view = finder.findRequiredView(source, R.id.itemNewCommentsSwitch, "field 'itemNewCommentsSwitch'");
        target.itemNewCommentsSwitch = finder.castView(view, R.id.itemNewCommentsSwitch, "field 'itemNewCommentsSwitch'");
        view = finder.findRequiredView(source, R.id.itemPostRemindersSwitch, "field 'itemPostRemindersSwitch'");
        target.itemPostRemindersSwitch = finder.castView(view, R.id.itemPostRemindersSwitch, "field 'itemPostRemindersSwitch'");
        view = finder.findRequiredView(source, R.id.sectionTitle, "field 'sectionTitle'");
        target.sectionTitle = finder.castView(view, R.id.sectionTitle, "field 'sectionTitle'");
        view = finder.findRequiredView(source, R.id.itemGeneralTitle, "field 'itemGeneralTitle'");
        target.itemGeneralTitle = finder.castView(view, R.id.itemGeneralTitle, "field 'itemGeneralTitle'");
        view = finder.findRequiredView(source, R.id.itemGeneralSummary, "field 'itemGeneralSummary'");
        target.itemGeneralSummary = finder.castView(view, R.id.itemGeneralSummary, "field 'itemGeneralSummary'");
        view = finder.findRequiredView(source, R.id.itemSoundPickerSummary, "field 'itemSoundPickerSummary'");
        target.itemSoundPickerSummary = finder.castView(view, R.id.itemSoundPickerSummary, "field 'itemSoundPickerSummary'");
        // The row containers are looked up only to attach click listeners and are not stored in
        // fields. The description says 'method' so that a missing id names the handler.
        view = finder.findRequiredView(source, R.id.itemGeneral, "method 'itemGeneral'");
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast
        // double tap on a row flips its switch once instead of flipping it back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                // target is a final parameter so this anonymous listener can capture it, and the
                // view keeps the activity reachable for as long as it holds the listener.
                target.itemGeneral(view);
            }
        });
        view = finder.findRequiredView(source, R.id.itemFollowedUsers, "method 'itemFollowedUsers'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.itemFollowedUsers(view);
            }
        });
        view = finder.findRequiredView(source, R.id.itemUpVotes, "method 'itemUpVotes'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.itemUpVotes(view);
            }
        });
        view = finder.findRequiredView(source, R.id.itemReplies, "method 'itemReplies'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.itemReplies(view);
            }
        });
        view = finder.findRequiredView(source, R.id.itemNewComments, "method 'itemNewComments'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.itemNewComments(view);
            }
        });
        view = finder.findRequiredView(source, R.id.itemPostReminders, "method 'itemPostReminders'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.itemPostReminders(view);
            }
        });
        // The sound row calls a handler that opens a picker dialog instead of toggling a switch.
        view = finder.findRequiredView(source, R.id.itemSoundPicker, "method 'itemSoundPicker'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.itemSoundPicker(view);
            }
        });
    }

    /**
     * Nulls exactly the thirteen fields assigned in bind so the activity no longer references the
     * views; the seven click listeners set in bind are not removed.
     */
    @Override public void unbind(T target) {
        target.rootView = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.itemGeneralSwitch = null;
        target.itemFollowedUsersSwitch = null;
        target.itemUpVotesSwitch = null;
        target.itemRepliesSwitch = null;
        target.itemNewCommentsSwitch = null;
        target.itemPostRemindersSwitch = null;
        target.sectionTitle = null;
        target.itemGeneralTitle = null;
        target.itemGeneralSummary = null;
        target.itemSoundPickerSummary = null;
    }
}
