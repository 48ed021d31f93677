/*
 * Checks the BenchMark plug-in under Robolectric through the invoke calls of specialPlugin(). The
 * logo dialog from host.special(1) picks a mode and flags that land in Storage. bind builds a
 * channel row and asks the plug-in to fill it, and the later tests cover logos from the person's
 * folder, streams left open and the player's own logo. Each test makes its own TestHost.
 */
package com.player.diyp2020;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrevik.diypi.storage.Storage;
import com.elrevik.diypi.widget.TextDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.res.android.NativeObjRegistry;
import org.robolectric.res.android.Registries;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import b.l.c.s;
import core.base.model.Channel;

import static com.player.diyp2020.TestHost.press;
import static com.player.diyp2020.TestHost.specialPlugin;
import static com.player.diyp2020.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BenchMarkTest {
    /**
     * Each mode is the value stored under BenchMark.active_mode, and 4132 plus the mode is the
     * radio button checked in the dialog.
     */
    private static final int NONE = 0, MATCH = 1, RANDOM = 2;
    /**
     * Assigned inside each test, so ownLogo can write its logo file before the host is made.
     */
    private TestHost host;

    private void chooseMode(int mode) {
        // Does by hand what the dialog test does: check the mode's radio button and confirm.
        AlertDialog dialog = host.special(1);
        ((RadioGroup) dialog.findViewById(2066)).check(4132 + mode);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /** Binds a channel row as the host's channel list does. */
    private View bind(String name) {
        // An icon and two text views with the ids whose visibility the tests read back after the
        // plug-in has filled the row.
        LinearLayout row = new LinearLayout(host.activity);
        ImageView icon = new ImageView(host.activity);
        icon.setId(android.R.id.icon);
        row.addView(icon);
        for (int id : new int[]{R.id.id013d, R.id.id014b}) {
            TextView text = new TextView(host.activity);
            text.setId(id);
            row.addView(text);
        }
        Channel channel = new Channel();
        channel.benchMark = name;
        // Every bind expects Boolean.TRUE, even when the icon ends up hidden, as in the first step
        // of bindShowsTheLogoALetterTileOrNothing.
        assertEquals(Boolean.TRUE, specialPlugin().invoke("BenchMark.setBenchMark", channel, new s.z(row), 0));
        return row;
    }

    private static ImageView icon(View row) {
        return row.findViewById(android.R.id.icon);
    }

    /** The logos load off the main thread: waits until the channel shows a logo of that width. */
    private View bindLogo(String name, int width) throws InterruptedException {
        // A one-element array lets the polled lambda keep the last row it bound; each poll binds a
        // fresh row, because a bound row only shows its logo later.
        View[] row = new View[1];
        assertTrue(waitFor(() -> icon(row[0] = bind(name)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon(row[0]).getDrawable()).getBitmap().getWidth() == width));
        assertEquals(View.VISIBLE, icon(row[0]).getVisibility());
        return row[0];
    }

    @Test
    public void logoDialogSavesTheModeAndHideFlags() throws Exception {
        host = new TestHost();
        // With nothing saved the plug-in reports itself inactive; confirming the dialog below
        // makes it active.
        assertEquals(Boolean.FALSE, specialPlugin().invoke("BenchMark.isBenchMarkActive"));
        AlertDialog dialog = host.special(1);
        ((RadioGroup) dialog.findViewById(2066)).check(4132 + MATCH);
        dialog.findViewById(4131).performClick();
        dialog.findViewById(4128).performClick();
        dialog.findViewById(4128).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Boolean.TRUE, specialPlugin().invoke("BenchMark.isBenchMarkActive"));
        assertEquals(MATCH, Storage.getInt("BenchMark.active_mode", -1));
        // The flags saved on confirm decide the row bound below: text view id013d goes GONE while
        // id014b stays VISIBLE.
        assertEquals(1, Storage.getInt("BenchMark.hidden_channel_item", -1));

        // 32 is the logo width these tests expect for a channel whose logo does not come from the
        // person's folder.
        View row = bindLogo("CCTV1", 32);
        assertEquals(View.GONE, row.findViewById(R.id.id013d).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.id014b).getVisibility());
    }

    @Test
    public void bindShowsTheLogoALetterTileOrNothing() throws Exception {
        host = new TestHost();
        // Before any mode is chosen, a bind hides the icon even for a listed channel.
        assertEquals(View.GONE, icon(bind("CCTV1")).getVisibility());
        chooseMode(RANDOM);
        // In random mode a listed name gets a bitmap logo and an unlisted name gets a TextDrawable
        // tile. Match mode hides unlisted names, and NONE hides every icon.
        bindLogo("cctv1", 32);
        ImageView tile = icon(bind("unlisted"));
        assertTrue(tile.getDrawable() instanceof TextDrawable);
        assertEquals(View.VISIBLE, tile.getVisibility());
        chooseMode(MATCH);
        assertEquals(View.GONE, icon(bind("unlisted")).getVisibility());
        chooseMode(NONE);
        assertEquals(View.GONE, icon(bind("CCTV1")).getVisibility());
    }

    /** Puts an 8px logo for CCTV1 in the person's folder, then shows the logos. */
    private File ownLogo() throws Exception {
        File own = new File(Environment.getExternalStorageDirectory(), "benchmark");
        // mkdirs is asserted to be true, so the folder must not exist yet when the test starts.
        assertTrue(own.mkdirs());
        File logo = new File(own, "cctv1.png");
        // A blank 8x8 image, whose width alone tells it apart from the 32px logos.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", logo);
        // The host is made only after the file exists, and match mode then shows the 8px file for
        // CCTV1.
        host = new TestHost();
        chooseMode(MATCH);
        bindLogo("CCTV1", 8);
        return logo;
    }

    @Test
    public void personsOwnLogoComesBeforeTheAssets() throws Exception {
        ownLogo();
        // CCTV2 has no file in the folder and still gets its 32px logo, so the folder adds to the
        // bundled logos rather than replacing them.
        bindLogo("CCTV2", 32);
    }

    @Test
    public void eachDisplayClosesTheLogoItRead() throws Exception {
        File logo = ownLogo();
        // Robolectric keeps each asset stream that is open under a registry id
        NativeObjRegistry<Object> assets = (NativeObjRegistry) Registries.NATIVE_ASSET_REGISTRY;
        // The dummy objects registered before and after the binds bracket the ids handed out in
        // between; any of those ids still holding an object is a stream left open.
        long first = assets.register(new Object());
        // Twenty binds in all: CCTV1 reads the person's file and CCTV2 the bundled logo, so both
        // kinds of stream are counted.
        for (int i = 0; i < 10; i++) {
            bind("CCTV1");
            bind("CCTV2");
        }
        long last = assets.register(new Object());
        int openAssets = 0;
        for (long id = first + 1; id < last; id++) {
            if (assets.peekNativeObject(id) != null) openAssets++;
        }
        assertEquals(0, openAssets);
        int openFiles = 0;
        // /proc/self/fd holds one link for each open descriptor of the process, so a link to the
        // logo file means it was never closed.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).equals(logo.toPath())) openFiles++;
            } catch (IOException gone) {
                // closed while being listed
            }
        }
        assertEquals(0, openFiles);
    }

    @Test
    public void setTelevisionInfoShowsThePlayerLogoUnlessHidden() {
        host = new TestHost();
        host.activity.titleView.setText("unlisted");
        // setTelevisionInfo fills the activity's own icon from its title, and an unlisted title
        // gets a TextDrawable tile.
        host.diyp.setTelevisionInfo(host.activity);
        ImageView icon = host.activity.findViewById(android.R.id.icon);
        assertTrue(icon.getDrawable() instanceof TextDrawable);
        assertEquals(View.VISIBLE, icon.getVisibility());

        // Clicking 4128 in the logo dialog, without confirming it, is enough to hide the player's
        // logo on the next call.
        host.special(1).findViewById(4128).performClick();
        host.diyp.setTelevisionInfo(host.activity);
        assertEquals(View.GONE, icon.getVisibility());
    }
}
