package com.bridetra.starcraft.ui;

import com.bridetra.starcraft.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start: the host's part (StubServer on stubs/data), then the list's names as it shows them
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        StubServer server = new StubServer(new File("stubs/data"));
        System.setProperty("dk.server", server.start());
        System.out.println(ScreensTest.names(ScreensTest.launch(CompetitionListActivity.class,
                null)));
        server.stop();
    }
}
