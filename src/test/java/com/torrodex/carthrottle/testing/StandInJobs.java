package com.torrodex.carthrottle.testing;

import org.junit.Before;
import org.junit.BeforeClass;

/** The set-up of job tests that drive screens against the stand-in server: the server runs, and no screen of an earlier test is left on the bus. */
public abstract class StandInJobs {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void fresh() throws Exception {
        UiSteps.dropStaleScreens();
    }
}
