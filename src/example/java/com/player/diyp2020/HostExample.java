/*
 * Drives the hook object from OkDiyp.getDiyp() through the host's calls in one Robolectric test
 * and prints each result. The order matters: init runs before the activity is built, and
 * onMenuCreate must extend the two-group list before any click or read uses group indexes 2 and 3.
 * Clicks share state through MenuChild's static groupIndex and childIndex, which click sets just
 * before each onMenuChildClicked. Background work, the list download and the logo loading, is
 * awaited with waitFor, which also runs the main looper so that results posted there arrive.
 */
package com.player.diyp2020;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.player.diyp2020.hotfix.Bugfix_cebD_V2;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.strings.StringTable;
import app.strings.decrypt.StringDecryptor;
import b.l.c.s;
import base.lib.common.TelecastData;
import core.base.model.Channel;
import core.engine.bean.TelecastInfo;
import core.engine.component.MenuAdapter;
import core.engine.component.MenuChild;
import core.engine.component.MenuGroup;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host app's part: loads the hooks, opens the player screen, builds and clicks the menu,
 * asks for a player, binds a channel row and lists the downloaded guide files. Run with
 * mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void host() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Diyp diyp = OkDiyp.getDiyp();
        // init runs first, so the loop after it lists the plug-ins that Embrace holds once init
        // has loaded them.
        diyp.init(app);
        for (EnhancePlugin<?> plugin : Embrace.allPlugins()) {
            print("init loaded", plugin.pluginName() + " (" + plugin.getClass().getSimpleName() + ")");
        }
        // setup() takes the activity through create, start and resume, so it is showing before any
        // hook is asked to act on it.
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        activity.titleView.setText("HunanTV");

        // The test adds groups 0 and 1 itself; any later group in this list must come from
        // onMenuCreate.
        ArrayList<MenuGroup> groups = new ArrayList<>();
        groups.add(group(StringDecryptor.getHeaderName(), "about"));
        // The codec group gets two decoder items, at positions 0 and 1.
        groups.add(group(StringTable.getMediaCodecSettingName(), "system decoder", "ijk decoder"));
        // onMenuCreate gets the list itself, so groups it appends are visible here and through the
        // MenuChild built from the same list.
        diyp.onMenuCreate(groups);
        for (MenuGroup group : groups) {
            print("onMenuCreate", group.name + " " + group.items);
        }
        MenuChild child = new MenuChild(groups);

        // Item 4 of group 2, which the comment below calls preset 4; group 2 exists only if
        // onMenuCreate appended it.
        click(diyp, child, 2, 4);
        MenuGroup netStatus = groups.get(2);
        for (int position = 0; position < netStatus.items.size(); position++) {
            TextView row = new TextView(activity);
            row.setText(netStatus.items.get(position));
            // Each row is a fresh TextView, so its text and colour show only what displayMenu set
            // for that position.
            diyp.displayMenu(new MenuAdapter(netStatus), new MenuAdapter.Holder(row), position);
            // The mask drops the alpha byte before formatting, e.g. 0xFFFF9800 & 0xFFFFFF gives
            // FF9800 and prints "#FF9800".
            print("displayMenu", row.getText() + String.format(" #%06X", row.getCurrentTextColor() & 0xFFFFFF));
        }

        // preset 4 replays after more than 5 seconds in a row below 50 KB/s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        print("replays after 7 slow seconds", activity.replays);

        // The same call is made before and after the decoder is chosen, so the two prints show
        // what the codec choice changes.
        print("createPlayer(0) before the codec item", diyp.createPlayer(0));
        activity.selectDecoder(2);
        // Position 2 of the codec group exists only if onMenuCreate appended a third item to the
        // two the test put there; otherwise the print in click throws.
        click(diyp, child, 1, 2);
        print("createPlayer(0) after the codec item", diyp.createPlayer(0));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A "#genre#" line carrying a guide url, then one channel line; every request path gets
        // this same body.
        byte[] list = "News,#genre#,http://127.0.0.1/epg.xml\nCCTV1,http://127.0.0.1/1.m3u8\n".getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        });
        server.start();
        // Group 3, item 0 opens the dialog that ShadowDialog returns as the latest one.
        click(diyp, child, 3, 0);
        AlertDialog telecast = (AlertDialog) ShadowDialog.getLatestDialog();
        print("telecast dialog", telecast.isShowing());
        ((EditText) telecast.findViewById(android.R.id.edit)).setText("http://127.0.0.1:" + server.getAddress().getPort() + "/list.txt");
        telecast.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work that the click posted before the test looks for files.
        shadowOf(Looper.getMainLooper()).idle();
        File dir = new File(app.getFilesDir(), "channels");
        dir.mkdirs();
        // own.txt puts one file in the folder first, so the wait below needs at least one more
        // file to end.
        new File(dir, "own.txt").createNewFile();
        waitFor(() -> Bugfix_cebD_V2.files(dir).length > 1);
        // The server is stopped only after the wait, so the download cannot lose its source early.
        server.stop(0);
        print("Bugfix_cebD_V2.files", Arrays.toString(Bugfix_cebD_V2.files(dir)));

        click(diyp, child, 3, 1);
        AlertDialog logos = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) logos.findViewById(2066)).check(4132 + 2);
        // idle() on the next line lets the confirmed choice finish on the main thread before
        // isBenchMarkActive is read.
        logos.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Plug-in methods are called by a "PluginName.method" string through invoke rather than
        // directly.
        EnhancePlugin<?> special = Embrace.findPlugin(StringTable.getSpecialPluginName());
        print("isBenchMarkActive", special.invoke("BenchMark.isBenchMarkActive"));

        // One name is expected in the logo list and one is not, so both bind paths are shown.
        for (String name : new String[]{"CCTV1", "Unlisted"}) {
            LinearLayout row = new LinearLayout(activity);
            ImageView icon = new ImageView(activity);
            // The row holds the two views the bind call looks up: the icon by android.R.id.icon
            // and the name by R.id.id013d.
            icon.setId(android.R.id.icon);
            row.addView(icon);
            TextView nameView = new TextView(activity);
            nameView.setId(R.id.id013d);
            row.addView(nameView);
            Channel channel = new Channel();
            channel.benchMark = name;
            // the logos load in the background: the listed channel shows a tile until they are in
            waitFor(() -> special.invoke("BenchMark.setBenchMark", channel, new s.z(row), 0) != null
                    && (icon.getDrawable() instanceof BitmapDrawable || name.equals("Unlisted")));
            // Prints the drawable's class, e.g. BitmapDrawable for a loaded logo.
            print("bind " + name, icon.getDrawable().getClass().getSimpleName());
        }
        // The activity itself is passed, and its own icon view is read back to show what was set.
        diyp.setTelevisionInfo(activity);
        ImageView playerIcon = activity.findViewById(android.R.id.icon);
        print("setTelevisionInfo", playerIcon.getDrawable().getClass().getSimpleName());
        diyp.updateTelecast(new TelecastInfo(), new TelecastData.Item(), 0);
        print("updateTelecast", "returned");
    }

    /**
     * Up to 100 checks 50 ms apart, about 5 seconds in all, idling the main looper after each
     * sleep so callbacks posted there can run; on timeout it returns quietly and the caller goes
     * on with whatever state it finds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds a group with the given name and items in order, in the shape onMenuCreate receives.
     */
    private static MenuGroup group(String name, String... items) {
        MenuGroup group = new MenuGroup();
        group.name = name;
        group.items.addAll(Arrays.asList(items));
        return group;
    }

    /**
     * Sets the static indexes that stand for the clicked item, then calls onMenuChildClicked; the
     * print reads both names from child.groups, so it throws if the group or item is missing.
     */
    private static void click(Diyp diyp, MenuChild child, int group, int position) {
        MenuChild.groupIndex = group;
        MenuChild.childIndex = position;
        diyp.onMenuChildClicked(child);
        print("onMenuChildClicked", child.groups.get(group).name + " / " + child.groups.get(group).items.get(position));
    }

    /**
     * Prints one line as "call: result".
     */
    private static void print(String call, Object result) {
        System.out.println(call + ": " + result);
    }
}
