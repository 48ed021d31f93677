package com.player.diyp2020;

import android.app.AlertDialog;
import android.os.Looper;

import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import core.engine.component.MenuChild;
import core.engine.component.MenuGroup;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests: loads the hooks, opens the player screen and clicks its menu.
 */
final class TestHost {
    final Diyp diyp = OkDiyp.getDiyp();
    final ArrayList<MenuGroup> groups = new ArrayList<>();
    ActivityController<PlayerActivity> controller;
    PlayerActivity activity;

    /** Loads the hooks, opens the player screen and builds the menu from the given host groups. */
    TestHost(MenuGroup... hostGroups) {
        diyp.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        activity = controller.get();
        groups.addAll(Arrays.asList(hostGroups));
        diyp.onMenuCreate(groups);
    }

    static MenuGroup group(String name, String... items) {
        MenuGroup group = new MenuGroup();
        group.name = name;
        group.items.addAll(Arrays.asList(items));
        return group;
    }

    MenuGroup named(String name) {
        for (MenuGroup group : groups) {
            if (group.name.equals(name)) return group;
        }
        throw new AssertionError(name);
    }

    void click(String groupName, int position) {
        MenuChild.groupIndex = groups.indexOf(named(groupName));
        MenuChild.childIndex = position;
        diyp.onMenuChildClicked(new MenuChild(groups));
    }

    /** Clicks an entry of the special menu and gives the dialog it opened. */
    AlertDialog special(int position) {
        click("扩展菜单", position);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static EnhancePlugin<?> specialPlugin() {
        return Embrace.findPlugin("Shw.Special");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits up to five seconds for work off the main thread, running what it posts back. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
