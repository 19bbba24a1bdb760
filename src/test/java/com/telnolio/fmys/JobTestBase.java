package com.telnolio.fmys;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Base of the job tests: each runs under Robolectric against a backend stand-in with fresh state. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = Harness.backend();
    }

    @After
    public void stopBackend() {
        backend.stop();
        Harness.settle();
    }
}
