/*
 * Robolectric tests of how Embrace.init turns a JSON config into loaded plugins and their
 * children. Each test starts Embrace with one config, then checks the loaded plugin names and asks
 * the Shw.Special plugin for values by method name. The UI-process init comes from OkDiyp, the
 * other-process init from OtherElm, and initWith feeds any raw JSON through a DiypElm subclass.
 */
package com.player.diyp2020.impl;

import android.app.Application;

import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.player.diyp2020.OkDiyp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Names come in the order Embrace.allPlugins yields them, so the list comparisons also check
     * load order.
     */
    private static List<String> loaded() {
        List<String> names = new ArrayList<>();
        for (EnhancePlugin<?> plugin : Embrace.allPlugins()) {
            names.add(plugin.pluginName());
        }
        return names;
    }

    /**
     * Expects a null answer when the child that owns the method was not configured.
     */
    private static Object ask(String method) {
        return Embrace.findPlugin("Shw.Special").invoke(method);
    }

    /**
     * Only getConfigJson is overridden, so the rest of the DiypElm start-up runs unchanged with
     * the given text.
     */
    private void initWith(String json) {
        Embrace.init(app, new DiypElm() {
            @Override
            String getConfigJson() {
                return json;
            }
        });
    }

    @Test
    public void uiProcessLoadsItsEncodedConfig() {
        OkDiyp.getDiyp().init(app);
        assertEquals(Arrays.asList("Shw.Player", "Shw.NetStatus", "Shw.Special"), loaded());
        // both children were made from the config and started: the folder needs onAppInit's context
        assertTrue(ask("TelecastDownload.telecast") instanceof File);
        assertEquals(Boolean.FALSE, ask("BenchMark.isBenchMarkActive"));
    }

    @Test
    public void otherProcessLoadsItsPlainConfig() {
        Embrace.init(app, new OtherElm());
        assertEquals(Arrays.asList("Shw.Special"), loaded());
        assertTrue(ask("TelecastDownload.telecast") instanceof File);
        // The other-process config has no BenchMark child, so the question gets null rather than
        // false.
        assertNull(ask("BenchMark.isBenchMarkActive"));
    }

    @Test
    public void configParseSkipsNullsAndClassesThatAreNoPlugins() {
        // A non-plugin class, a missing class and an empty name precede the real plugin; the null
        // item is skipped while TelecastDownload still starts.
        initWith("{\"plugins\":[\"java.lang.String\",\"com.example.Missing\",\"\","
                + "\"com.elrevik.diypi.plugin.SpecialPlugin\"],"
                + "\"configs\":{\"Shw.Special\":{\"items\":[null,\"TelecastDownload\"],\"unused\":null}}}");
        assertEquals(Arrays.asList("Shw.Special"), loaded());
        assertTrue(ask("TelecastDownload.telecast") instanceof File);
    }

    @Test
    public void configThatIsNoObjectIsIgnored() {
        // The plugin's config is an array, not an object, so the plugin loads without children.
        initWith("{\"plugins\":[\"com.elrevik.diypi.plugin.SpecialPlugin\"],\"configs\":{\"Shw.Special\":[\"TelecastDownload\"]}}");
        assertEquals(Arrays.asList("Shw.Special"), loaded());
        assertNull(ask("TelecastDownload.telecast"));
    }

    @Test
    public void brokenConfigLoadsNothing() {
        // Truncated JSON loads no plugin at all, not even the one listed.
        initWith("{\"plugins\":[\"com.elrevik.diypi.plugin.SpecialPlugin\"");
        assertEquals(new ArrayList<String>(), loaded());
    }
}
