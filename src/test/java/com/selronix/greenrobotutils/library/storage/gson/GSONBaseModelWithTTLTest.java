/*
 * Checks the time-to-live bookkeeping that Manufacturers carries. A model that was never checked
 * counts as outdated, and saving records a check time that is kept through load. Outdatedness is
 * measured from the last check.
 */
package com.selronix.greenrobotutils.library.storage.gson;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrodex.carthrottle.model.manufacturer.Manufacturers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GSONBaseModelWithTTLTest
{
    @Test
    public void neverCheckedIsOutdatedAndTheSaveTimeSurvivesLoad()
    {
        assertTrue(new Manufacturers().isTTLOutdated());

        Manufacturers.save(RuntimeEnvironment.getApplication(), new Manufacturers());

        assertFalse(Manufacturers.load(RuntimeEnvironment.getApplication()).isTTLOutdated());
    }

    @Test
    public void ttlCountsMinutesFromLastTimeChecked()
    {
        // Manufacturers keep 24 * 60 minutes.
        Manufacturers manufacturers = new Manufacturers();
        // Reading the clock once places both cases at a fixed distance from the same instant.
        long now = System.currentTimeMillis();

        // The two cases sit one hour either side of the 24-hour limit: 23 hours ago is still
        // fresh, and 25 hours ago, below, is outdated.
        manufacturers.setLastTimeChecked(now - TimeUnit.HOURS.toMillis(23));
        assertFalse(manufacturers.isTTLOutdated());

        manufacturers.setLastTimeChecked(now - TimeUnit.HOURS.toMillis(25));
        assertTrue(manufacturers.isTTLOutdated());
    }
}
