/*
 * Exercises the telecast download plug-in against a local HttpServer that serves the body field. A
 * list is downloaded through the dialog from host.special(0), split into files at #genre# lines,
 * and its EPG url stored. The other tests cover the dialog's boxes and the refresh at start,
 * refused inputs, and updateTelecast handing its arguments to Shw.Special.
 */
package com.player.diyp2020;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.elrevik.diypi.settings.Settings;
import com.elrevik.diypi.storage.Storage;
import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.component.BaseElm;
import com.elrevik.invasion.component.BaseEnhancePlugin;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.player.diyp2020.hotfix.Bugfix_cebD_V2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import base.lib.common.TelecastData;
import core.engine.bean.TelecastInfo;

import static com.player.diyp2020.TestHost.press;
import static com.player.diyp2020.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TelecastTest {
    /**
     * A #genre# line starts a new file named by its first field, and its third field is an EPG
     * url, with none adding nothing. Lines before the first marker go to list.txt, lines without a
     * url are dropped, and CRLF comes out as LF.
     */
    private static final String LIST = "CCTV1,http://127.0.0.1/1\n"
            + "News,#genre#,http://127.0.0.1/epg.xml\nCCTV2,http://127.0.0.1/2\r\n"
            + "Movies,#genre#,none\nno channel here\nHBO,http://127.0.0.1/3\n"
            + "Sports,#genre#,http://127.0.0.1/epg.xml\n";

    /**
     * Declared before url, which reads its port; binding port 0 lets the system pick a free port.
     */
    private final HttpServer server = serve();
    private String body = LIST;
    private final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tv/list?token=1";

    private HttpServer serve() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // body is read on each request, so a test can change it between downloads.
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // -1 tells HttpServer that no body follows, which is how the empty-response case
                // sends nothing.
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static File downloadDir() {
        // The plug-in answers with its download folder, or null once downloads are turned off.
        return (File) TestHost.specialPlugin().invoke("TelecastDownload.telecast");
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(downloadDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    /** Types the url into the download dialog and waits for the plug-in's toast. */
    private static AlertDialog download(TestHost host, String url) throws InterruptedException {
        // Reset first, so that waitFor ends only on a toast raised by this download.
        ShadowToast.reset();
        AlertDialog dialog = host.special(0);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(url);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        return dialog;
    }

    @Test
    public void downloadSplitsTheListAtMarkersAndTheHotfixListsIt() throws Exception {
        TestHost host = new TestHost();
        download(host, url);
        assertEquals("successMessage", ShadowToast.getTextOfLatestToast());
        assertEquals("CCTV1,http://127.0.0.1/1\n", read("list.txt"));
        assertEquals("CCTV2,http://127.0.0.1/2\n", read("News.txt"));
        assertEquals("HBO,http://127.0.0.1/3\n", read("Movies.txt"));
        // The url appears on both the News and Sports markers but is stored once.
        assertEquals("http://127.0.0.1/epg.xml", Storage.getString(Settings.KEY_EPG_URLS, ""));

        File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "channels");
        // own.txt is made with mkdirs, as a directory, yet the hotfix lists it by name next to the
        // downloaded files.
        assertTrue(new File(own, "own.txt").mkdirs());
        List<String> names = new ArrayList<>();
        for (File file : Bugfix_cebD_V2.files(own)) {
            names.add(file.getName());
        }
        Collections.sort(names);
        // Sports.txt is listed although no channel follows its marker.
        assertEquals(Arrays.asList("Movies.txt", "News.txt", "Sports.txt", "list.txt", "own.txt"), names);

        // the url is kept for the next dialog, and clearing forgets it and deletes the files
        AlertDialog again = host.special(0);
        assertEquals(url, ((EditText) again.findViewById(android.R.id.edit)).getText().toString());
        // The neutral button clears the download.
        press(again, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("clearedMessage", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloadDir().listFiles().length);
        assertEquals("", Storage.getString("TelecastDownload.url", null));
    }

    @Test
    public void boxesAreSavedAndTheStartRefreshRunsWhenEnabled() throws Exception {
        TestHost host = new TestHost();
        View root = (View) host.special(0).findViewById(android.R.id.edit).getParent();
        // Clicking custom turns downloads off and a second click turns them back on, while the
        // checkbox turns on the refresh at start.
        root.findViewById(android.R.id.custom).performClick();
        // with downloads off the hotfix lists the folder's own files alone
        assertNull(downloadDir());
        // files gives null for a folder that does not exist.
        assertNull(Bugfix_cebD_V2.files(new File("/no/such/folder")));
        root.findViewById(android.R.id.custom).performClick();
        root.findViewById(android.R.id.checkbox).performClick();
        assertTrue(Storage.getBoolean("TelecastDownload.initEnabled", false));
        assertTrue(Storage.getBoolean("TelecastDownload.downloadEnabled", false));

        Storage.putString("TelecastDownload.url", url);
        // With the refresh at start on, init downloads the saved url in the background, and the
        // test waits for News.txt to appear.
        OkDiyp.getDiyp().init(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> new File(downloadDir(), "News.txt").exists()));
    }

    @Test
    public void badUrlEmptyResponseAndNameOutsideTheFolderAreRefused() throws Exception {
        TestHost host = new TestHost();
        // A url that is not http is refused, and the dialog stays open.
        AlertDialog dialog = download(host, "ftp://127.0.0.1/list");
        assertEquals("invalidInputMessage", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        body = "";
        download(host, url);
        assertEquals("emptyResponseMessage", ShadowToast.getTextOfLatestToast());

        // A marker name with ../ would point two folders above the download folder; it is refused,
        // nothing is written there and no url is kept.
        body = "../../escaped,#genre#\nCCTV1,http://127.0.0.1/1\n";
        download(host, url);
        assertEquals("writeFailedMessage", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(downloadDir().getParentFile().getParentFile(), "escaped.txt").exists());
        assertEquals("", Storage.getString("TelecastDownload.url", ""));
    }

    @Test
    public void updateTelecastHandsTheCallOn() {
        List<Object> calls = new ArrayList<>();
        // Records the name and arguments of each invoke call it gets.
        EnhancePlugin<?> special = new BaseEnhancePlugin<Object>() {
            @Override
            public String pluginName() {
                return "Shw.Special";
            }

            @Override
            public int pluginVersion() {
                return 0;
            }

            @Override
            public Object invoke(String name, Object... args) {
                calls.add(name);
                calls.addAll(Arrays.asList(args));
                return null;
            }

            @Override
            public void onCreated(android.app.Activity activity, android.os.Bundle state) {
            }

            @Override
            public void onResumed(android.app.Activity activity) {
            }

            @Override
            public void onStopped(android.app.Activity activity) {
            }

            @Override
            public void onDestroyed(android.app.Activity activity) {
            }
        };
        // Replaces the loaded plug-ins with the recording one, which updateTelecast then reaches
        // as Shw.Special.
        Embrace.init(RuntimeEnvironment.getApplication(), new BaseElm() {
            @Override
            public List<EnhancePlugin<?>> plugins(android.app.Application application) {
                return Collections.singletonList(special);
            }
        });
        TelecastInfo info = new TelecastInfo();
        TelecastData.Item item = new TelecastData.Item();
        OkDiyp.getDiyp().updateTelecast(info, item, 3);
        // The three arguments arrive unchanged after the call name TelecastDownload.telecast.
        assertArrayEquals(new Object[]{"TelecastDownload.telecast", info, item, 3}, calls.toArray());
    }
}
