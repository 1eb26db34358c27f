package com.my.jigsaw.puzzle.addictive;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the tests share: the game server's stand-in, started before the app is created, and a
 * fresh EventBus for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Started once per class, before any test builds the app.
     */
    @BeforeClass
    public static void startGameServer() throws Exception {
        GameServer.start();
    }

    /**
     * A fresh EventBus means subscribers from earlier tests miss this test's events.
     */
    @Before
    public void freshEventBus() throws Exception {
        GameServer.freshEventBus();
    }
}
