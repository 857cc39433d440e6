/*
 * Checks that each of the two follow buttons flips its followed state on every onClick call, whose
 * boolean result is the new state, by reading the label, shadow view or card colour after each
 * call. Robolectric runs it with the plain Android Application rather than the manifest's, so the
 * buttons are built from a bare context with no app start-up.
 */
package com.torrodex.carthrottle.ui.button.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.torrodex.carthrottle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowButtonsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void followButtonTogglesOnClick() {
        CustomFollowButtonView button = new CustomFollowButtonView(context);
        assertEquals(context.getString(R.string.general_follow), button.customButtonFollowText.getText().toString());

        // The first click returns true, shows the following string and makes the shadow visible;
        // the second returns false and restores the follow label with the shadow gone, so two
        // calls bring the button back to where it began.
        assertTrue(button.onClick());
        assertEquals(context.getString(R.string.general_following), button.customButtonFollowText.getText().toString());
        assertEquals(View.VISIBLE, button.shadow.getVisibility());

        assertFalse(button.onClick());
        assertEquals(context.getString(R.string.general_follow), button.customButtonFollowText.getText().toString());
        assertEquals(View.GONE, button.shadow.getVisibility());
    }

    @Test
    public void animatedFollowButtonTogglesOnClick() {
        AnimatedFollowButtonView button = new AnimatedFollowButtonView(context);
        int followed = context.getResources().getColor(R.color.carthrottle_green);

        // Only the followed colour is fixed; after the second click the test checks just that the
        // card has left it, not which colour it takes.
        assertTrue(button.onClick());
        assertEquals(followed, button.button.getCardBackgroundColor().getDefaultColor());
        assertFalse(button.onClick());
        assertFalse(followed == button.button.getCardBackgroundColor().getDefaultColor());
    }
}
