/*
 * Looks up one string, one dimension, one colour and one drawable through the library's R
 * constants, and checks each against its expected value or entry name in the app's merged
 * resources.
 */
package com.torrodex.carthrottle;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers that com.selronix.greenrobotutils.library.R gives must name the same resources at run time. */
@RunWith(RobolectricTestRunner.class)
public class GreenRobotUtilsResourcesTest
{
    @Test
    public void pinnedIdsResolveToTheirResources()
    {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("Done", res.getString(com.selronix.greenrobotutils.library.R.string.green_robot_utils_button_done));
        // For the dimension and the drawable only the entry name is checked, not the value.
        assertEquals("material_design_toolbar_height", res.getResourceEntryName(com.selronix.greenrobotutils.library.R.dimen.material_design_toolbar_height));
        // The expected colour is an ARGB int with alpha FF; the null theme reads the colour
        // without theme attributes.
        assertEquals(0xFF4285F4, res.getColor(com.selronix.greenrobotutils.library.R.color.gru_google_logo_blue, null));
        assertEquals("ic_menu_white_24dp", res.getResourceEntryName(com.selronix.greenrobotutils.library.R.drawable.ic_menu_white_24dp));
    }
}
