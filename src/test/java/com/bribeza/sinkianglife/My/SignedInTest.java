package com.bribeza.sinkianglife.My;

import android.app.Application;

import com.bribeza.sinkianglife.Host;

import org.junit.After;
import org.junit.Before;

import stub.StubServer;

/** Behind the licence check, with the stand-in running and MyHost.PHONE signed in. */
public abstract class SignedInTest {

    protected Application app;
    protected StubServer server;

    @Before
    public void signIn() throws Exception {
        app = Host.passedCheck();
        server = MyHost.signedIn(app);
    }

    @After
    public void stopBackend() {
        server.stop();
    }
}
