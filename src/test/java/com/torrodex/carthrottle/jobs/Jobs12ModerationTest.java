package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.testing.Jobs12Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.google.gson.JsonObject;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.view.activity.bottomsheet.FeedEntryBottomSheetActivity;
import com.torrodex.carthrottle.view.activity.dialog.BanUserReasonDialogActivity;
import com.torrodex.carthrottle.view.activity.dialog.BoostNerfValueDialogActivity;
import com.torrodex.carthrottle.view.activity.dialog.DeletePostReasonDialogActivity;
import com.torrodex.carthrottle.view.activity.post.PostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J39–J45: the post actions sheet as the seed's staff account and as an ordinary reader. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
public class Jobs12ModerationTest {

    @After
    public void close() {
        closeAll();
    }

    static FeedEntryBottomSheetActivity sheet(PostActivity post) throws Exception {
        shadowOf(post).clickMenuItem(R.id.action_overflow);
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), FeedEntryBottomSheetActivity.class);
    }

    static <T extends android.app.Activity> T next(Class<T> type) {
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), type);
    }

    /** Types a value into a dialog screen's field and taps OK; returns the error the field shows. */
    static CharSequence ok(android.app.Activity dialog, String value) {
        TextInputLayout in = (TextInputLayout) dialog.findViewById(R.id.textInputLayout);
        in.getEditText().setText(value);
        dialog.findViewById(R.id.buttonOk).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return in.getError();
    }

    static void yes() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static JsonObject entry(int id) throws Exception {
        return api("GET", "posts/" + id, null).getAsJsonObject("entry");
    }

    @Test
    public void staffFeaturesBoostsAndDeletesWithReason() throws Exception {
        signIn("staff@standin.example", "staffpass");
        final PostActivity post = openFromFeed("feed/topic/100002", "Which hot hatch");
        FeedEntryBottomSheetActivity s = sheet(post);
        assertEquals(View.VISIBLE, s.findViewById(R.id.itemBoost).getVisibility());
        s.findViewById(R.id.itemFeature).performClick();
        until("the feature answer", () -> shown(post, R.string.snackbar_post_feature_success) != null);
        assertTrue(entry(1004).get("editorial").getAsBoolean());

        sheet(post).findViewById(R.id.itemBoost).performClick();
        BoostNerfValueDialogActivity boost = next(BoostNerfValueDialogActivity.class);
        assertEquals(post.getString(R.string.activity_dialog_error_value_provided), ok(boost, "20000"));
        ok(boost, "50");
        until("the boost answer", () -> entry(1004).get("boost").getAsInt() == 50);

        sheet(post).findViewById(R.id.itemDelete).performClick();
        yes();
        DeletePostReasonDialogActivity reason = next(DeletePostReasonDialogActivity.class);
        assertEquals(post.getString(R.string.activity_dialog_delete_post_reason_error), ok(reason, "  "));
        ok(reason, "Off topic");
        until("the post closes", post::isFinishing);
        assertEquals("NotFound", api("GET", "posts/1004", null).get("name").getAsString());
    }

    @Test
    public void staffBansTheAuthorWithReason() throws Exception {
        signIn("staff@standin.example", "staffpass");
        PostActivity post = openFromFeed("feed/topic/100004", "Behind the scenes");
        sheet(post).findViewById(R.id.itemBan).performClick();
        yes();
        BanUserReasonDialogActivity ban = next(BanUserReasonDialogActivity.class);
        assertEquals(post.getString(R.string.activity_dialog_ban_user_reason_error), ok(ban, ""));
        ok(ban, "Spam");
        until("the ban answer", () -> post.getString(R.string.snackbar_action_ban_user_success, "Partner Motors").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, api("GET", "users/4", null).getAsJsonObject("entry").getAsJsonObject("role").get("id").getAsInt());
    }

    @Test
    public void readerSeesReminderAndReportOnly() throws Exception {
        signIn("robin@standin.example", "robinpass");
        final PostActivity post = openFromFeed("feed/topic/100004", "season opener");
        FeedEntryBottomSheetActivity s = sheet(post);
        for (int id : new int[]{R.id.itemDelete, R.id.itemBoost, R.id.itemNerf, R.id.itemFeature, R.id.itemRecategorise, R.id.itemBan})
            assertEquals(View.GONE, s.findViewById(id).getVisibility());
        s.findViewById(R.id.itemReminder).performClick();
        until("the reminder answer", () -> shown(post, R.string.snackbar_reminder_set_success) != null);
        sheet(post).findViewById(R.id.itemReport).performClick();
        until("the report answer", () -> shown(post, R.string.snackbar_post_reported) != null);
    }
}
