package com.torrodex.carthrottle.jobs;

import static com.torrodex.carthrottle.jobs.DiscoverJobsTest.assertOpensFeed;
import static com.torrodex.carthrottle.jobs.DiscoverJobsTest.followed;
import static com.torrodex.carthrottle.jobs.DiscoverJobsTest.next;
import static com.torrodex.carthrottle.testing.Jobs14Fixture.open;
import static com.torrodex.carthrottle.testing.Jobs14Fixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.testing.Jobs14Fixture;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.user.UserFollowersActivity;
import com.torrodex.carthrottle.view.activity.user.UserProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J63-J64: a driver's profile and the lists of who follows whom. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @After
    public void close() {
        Jobs14Fixture.closeAll();
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    private static String tab(android.app.Activity a, int i) {
        return String.valueOf(((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(i).getText());
    }

    /** J63: a profile tag read over NFC shows the driver; follow, unfollow only once confirmed, count the posts and cars. Your own profile opens from the menu. */
    @Test
    public void profileFollowUnfollowPostsAndOwnProfile() throws Exception {
        Jobs14Fixture.signUp("Profile Reader");
        Intent nfc = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setClass(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(NdefRecord.createUri("https://www.motorsite.example/user/alex-driver"))});
        final UserProfileActivity alex = open(nfc, UserProfileActivity.class);
        until("the profile", () -> "Alex Driver".equals(title(alex)) && alex.findViewById(R.id.buttonFollow).isShown());
        alex.findViewById(R.id.buttonFollow).performClick();
        until("the followed driver", () -> followed() == 1 && alex.findViewById(R.id.buttonFollowing).isShown());
        alex.findViewById(R.id.buttonFollowing).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("\"no\" keeps following", 1, followed());
        alex.findViewById(R.id.buttonFollowing).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the driver unfollowed", () -> followed() == 0);
        ((TabLayout) alex.findViewById(R.id.tabLayout)).getTabAt(1).select();
        final String posts = alex.getString(R.string.user_profile_activity_tabs_posts_alt, 2);
        until("the posts tab", () -> posts.equals(tab(alex, 1)));
        ((TabLayout) alex.findViewById(R.id.tabLayout)).getTabAt(2).select();
        final String garage = alex.getString(R.string.user_profile_activity_tabs_garage_alt, 0);
        until("the garage tab", () -> garage.equals(tab(alex, 2)));

        MainActivity main = Jobs14Fixture.startMain().get();
        shadowOf(main).clickMenuItem(R.id.action_profile);
        final UserProfileActivity mine = open(next(main), UserProfileActivity.class);
        until("your own profile", () -> "Profile Reader".equals(title(mine)) && mine.findViewById(R.id.buttonEdit).isShown());
    }

    private static RecyclerView list(UserFollowersActivity a, int page) {
        return (RecyclerView) ((ViewPager) a.findViewById(R.id.pager)).getChildAt(page).findViewById(R.id.recyclerView);
    }

    /** J64: from a "new follower" push, a driver's followers; follow one, then the following tab, and open a driver's feed. */
    @Test
    public void followersAndFollowingLists() throws Exception {
        Jobs14Fixture.signUp("List Reader");
        final UserFollowersActivity a = open(UserFollowersActivity.getIntentForNotification(RuntimeEnvironment.getApplication(), 2, "Alex Driver", 0), UserFollowersActivity.class);
        until("the followers", () -> list(a, 0) != null && list(a, 0).getChildCount() == 1);
        list(a, 0).getChildAt(0).findViewById(R.id.animatedFollowButtonView).performClick();
        until("the followed driver", () -> followed() == 1);
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        until("the following", () -> list(a, 1) != null && list(a, 1).getChildCount() == 1);
        list(a, 1).getChildAt(0).performClick();
        assertOpensFeed(next(a));
    }
}
