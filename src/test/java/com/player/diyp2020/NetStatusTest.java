/*
 * Drives the net-status watch with Robolectric's clock. TrafficStats' received-byte total is held
 * at a set value, preset 1 is chosen from the menu, and each test counts the activity's replays as
 * time passes.
 */
package com.player.diyp2020;

import com.elrevik.diypi.ui.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import static com.player.diyp2020.TestHost.idleFor;
import static org.junit.Assert.assertEquals;

/**
 * Preset 1 is 30 KB/s, and more than 5 slow seconds in a row replay.
 */
@RunWith(RobolectricTestRunner.class)
public class NetStatusTest {
    private final TestHost host = new TestHost();

    @Before
    public void choosePresetOne() {
        // With the total held at zero no bytes arrive, so every tick is slow.
        ShadowTrafficStats.setTotalRxBytes(0);
        host.click("netStatusSettingName", 1);
        // the first tick comes 1024 ms after the choice, then one a second
        idleFor(24);
    }

    @Test
    public void slowSecondsPastTheCountReplay() {
        // The ticks at 1024 through 5024 ms make five slow seconds, which is not more than five;
        // the sixth, at 6024 ms, replays.
        idleFor(5000);
        assertEquals(0, host.activity.replays);
        idleFor(1000);
        assertEquals(1, host.activity.replays);
        // the count starts again after a replay
        idleFor(5000);
        assertEquals(1, host.activity.replays);
        idleFor(1000);
        assertEquals(2, host.activity.replays);
    }

    @Test
    public void aFastSecondResetsTheCount() {
        idleFor(3000);
        // The tick at 4024 ms sees 40 KB, above 30 KB/s, which resets the count. The slow ticks
        // from 5024 to 9024 ms are only five, so the replay comes at 10024 ms.
        ShadowTrafficStats.setTotalRxBytes(40 * 1024);
        idleFor(6000);
        assertEquals(0, host.activity.replays);
        idleFor(1000);
        assertEquals(1, host.activity.replays);
    }

    @Test
    public void stopPausesResumeGoesOnAndTheNextStartRestoresTheMode() {
        host.controller.pause().stop();
        idleFor(10000);
        assertEquals(0, host.activity.replays);
        host.controller.restart().resume();
        idleFor(6000);
        assertEquals(1, host.activity.replays);
        host.controller.pause().stop().destroy();

        // No idleFor(24) runs here, so 6000 ms would stop short of the sixth tick at 6024 ms; 6100
        // ms reaches it.
        PlayerActivity next = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        idleFor(5000);
        assertEquals(0, next.replays);
        idleFor(1100);
        assertEquals(1, next.replays);
    }

    @Test
    public void offStopsTheWatch() {
        // Item 0 turns the watch off.
        host.click("netStatusSettingName", 0);
        idleFor(10000);
        assertEquals(0, host.activity.replays);
    }
}
