/*
 * Exercises saving and loading Gson-backed models in preferences under a string key. It covers
 * Session's own save and load, the generic load by tag and type, and saveAsync with a key that
 * contains slashes. Both tests use the Robolectric application as context.
 */
package com.selronix.greenrobotutils.library.storage.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torrodex.carthrottle.model.session.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import silk.cremy.com.silk.storage.Preferences;

@RunWith(RobolectricTestRunner.class)
public class GSONBaseModelTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a Session with only the id and the user set, the two fields the tests check.
     */
    private static Session session(String id)
    {
        Session session = new Session();
        session.setId(id);
        session.setUser("driver");
        return session;
    }

    @Test
    public void aModelSavedUnderItsTagLoadsBackUntilThePreferencesAreCleaned()
    {
        assertTrue(Session.save(session("s1"), context));

        Session loaded = Session.load(context);
        assertEquals("s1", loaded.getId());
        assertEquals("driver", loaded.getUser());
        // sign-out cleans the default preferences, and the saved models with them
        Preferences.cleanPreferences(context);
        // Session is stored under the tag "Session", so this generic load reads the same entry and
        // finds it gone.
        assertNull(GSONBaseModel.load(context, "Session", Session.getType()));
    }

    @Test
    public void aKeyWithSlashesSavesAsyncAndLoadsBack()
    {
        assertNull(GSONBaseModel.load(context, "Feed/feed/topic/3", Session.getType()));

        // In this test, a load made right after saveAsync already returns the model.
        assertTrue(GSONBaseModel.saveAsync(context, "Feed/feed/topic/3", Session.getType(), session("s2")));

        assertEquals("s2", ((Session) GSONBaseModel.load(context, "Feed/feed/topic/3", Session.getType())).getId());
        // A key that differs only in its last segment stays empty, so slashes do not merge keys.
        assertNull(GSONBaseModel.load(context, "Feed/feed/topic/4", Session.getType()));
    }
}
