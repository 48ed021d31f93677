/*
 * Static getters that give the hooks their plug-in names, method parts and configs. Three triples
 * of plug-in name, prefix and suffix exist, for the hotfix, telecast and television hooks; the
 * hotfix and telecast triples return the same three values. Two configs are held: a Base64 one
 * split over lines and a plain JSON one, both with the keys that getPluginsKey and getConfigsKey
 * name.
 */
package app.strings.decrypt;

import com.elrevik.diypi.plugin.MediaPlayerPlugin;
import com.elrevik.diypi.plugin.SpecialBenchMark;
import com.elrevik.diypi.plugin.SpecialPlugin;
import com.elrevik.diypi.plugin.SpecialTelecastDownload;
import com.player.diyp2020.plugin.BenchMarkPlugin;

/**
 * Strings of the hooks and their plug-in configs.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    /**
     * "." also serves as StringTable.getMethodSeparator, so both tables use one separator.
     */
    public static String getSeparator() {
        return ".";
    }

    public static String getHotfixPluginName() {
        return SpecialPlugin.PLUGIN_NAME;
    }

    public static String getHotfixPrefix() {
        return SpecialTelecastDownload.PLUGIN_NAME;
    }

    public static String getHotfixSuffix() {
        return SpecialTelecastDownload.METHOD_CUSTOM_TELECAST;
    }

    public static String getTelecastPluginName() {
        return SpecialPlugin.PLUGIN_NAME;
    }

    public static String getTelecastPrefix() {
        return SpecialTelecastDownload.PLUGIN_NAME;
    }

    public static String getTelecastSuffix() {
        return SpecialTelecastDownload.METHOD_CUSTOM_TELECAST;
    }

    public static String getTelevisionPluginName() {
        return SpecialPlugin.PLUGIN_NAME;
    }

    public static String getTelevisionPrefix() {
        return SpecialBenchMark.PLUGIN_NAME;
    }

    public static String getTelevisionSuffix() {
        return BenchMarkPlugin.METHOD_SET_TELEVISION;
    }

    public static String getPlayerPluginName() {
        return MediaPlayerPlugin.PLUGIN_NAME;
    }

    public static String getPlayerMethod() {
        return MediaPlayerPlugin.METHOD_CREATE_PLAYER;
    }

    public static String getPluginsKey() {
        return "plugins";
    }

    public static String getConfigsKey() {
        return "configs";
    }

    /**
     * A regular expression matching any one whitespace character, line breaks included.
     */
    public static String getStripPattern() {
        return "\\s";
    }

    /**
     * The UI process's config, as Base64 in lines of 76 characters.
     */
    public static String getEncodedConfig() {
        return "eyJwbHVnaW5zIjpbImNvbS5lbHJldmlrLmRpeXBpLnBsdWdpbi5NZWRpYVBsYXllclBsdWdpbiIs\n"
                + "ImNvbS5lbHJldmlrLmRpeXBpLnBsdWdpbi5OZXRTdGF0dXNQbHVnaW4iLCJjb20uZWxyZXZpay5k\n"
                + "aXlwaS5wbHVnaW4uU3BlY2lhbFBsdWdpbiJdLCJjb25maWdzIjp7IlNody5TcGVjaWFsIjp7Iml0\n"
                + "ZW1zIjpbIlRlbGVjYXN0RG93bmxvYWQiLCJCZW5jaE1hcmsiXSwiQmVuY2hNYXJrIjp7ImNsYXNz\n"
                + "IjoiY29tLnBsYXllci5kaXlwMjAyMC5wbHVnaW4uQmVuY2hNYXJrUGx1Z2luIn19fX0=\n";
    }

    /**
     * Plain JSON listing one plug-in class and, under "Shw.Special", an items list with one entry.
     */
    public static String getOtherConfig() {
        return "{\"plugins\":[\"com.elrevik.diypi.plugin.SpecialPlugin\"],"
                + "\"configs\":{\"Shw.Special\":{\"items\":[\"TelecastDownload\"]}}}";
    }

    public static String getHeaderName() {
        return "headerName";
    }

    public static String getHeaderItem() {
        return "headerItem";
    }

    public static String getItemViewAttr() {
        return "itemViewAttr";
    }
}
