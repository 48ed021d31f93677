/*
 * Static getters that hold the logo plug-in's storage keys, folder and file names, config
 * separators and dialog texts. Most are aliases: each write key returns its read key, so reads and
 * writes use one stored value, and every external config value returns its assets counterpart, so
 * both config sources share one format. "benchmark" is the list path, the config and bitmap path
 * prefix and the external folder name, so one change moves all of them.
 */
package app.strings.decoder;

import com.elrevik.diypi.plugin.SpecialBenchMark;
import com.elrevik.diypi.ui.PlayerActivity;

/**
 * Strings of the logo plug-in: its names, keys, paths, file formats and texts.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    /**
     * Key of the stored mode; activeModeWriteKey returns the same.
     */
    public static String activeModeReadKey() {
        return "active_mode";
    }

    public static String activeModeWriteKey() {
        return activeModeReadKey();
    }

    /**
     * Config format: "=" separates a line's parts, "," separates channels, and ".png" ends an
     * image name.
     */
    public static String assetsConfigChannelSeparator() {
        return ",";
    }

    public static String assetsConfigImageSuffix() {
        return ".png";
    }

    public static String assetsConfigLineSeparator() {
        return "=";
    }

    public static String assetsConfigNamePrefix() {
        return SpecialBenchMark.PLUGIN_NAME;
    }

    public static String assetsConfigNameSuffix() {
        return ".txt";
    }

    /**
     * Prefix and suffix join to the path "benchmark/".
     */
    public static String assetsConfigPathPrefix() {
        return assetsListPath();
    }

    public static String assetsConfigPathSuffix() {
        return "/";
    }

    public static String assetsImageNameMark() {
        return ".";
    }

    /**
     * Shared by the config and bitmap prefixes and externalDirName.
     */
    public static String assetsListPath() {
        return "benchmark";
    }

    public static String bitmapAssetsPathPrefix() {
        return assetsListPath();
    }

    public static String bitmapAssetsPathSuffix() {
        return assetsConfigPathSuffix();
    }

    public static String checkedIdLogPrefix() {
        return "checkedIdLogPrefix";
    }

    public static String checkedIdLogSeparator() {
        return "checkedIdLogSeparator";
    }

    public static String dialogClickLog() {
        return "dialogClickLog";
    }

    public static String dialogParentLog() {
        return "dialogParentLog";
    }

    /**
     * The external config uses the same separators and suffix as the assets config.
     */
    public static String externalConfigChannelSeparator() {
        return assetsConfigChannelSeparator();
    }

    public static String externalConfigImageSuffix() {
        return assetsConfigImageSuffix();
    }

    public static String externalConfigLineSeparator() {
        return assetsConfigLineSeparator();
    }

    /**
     * SpecialBenchMark.PLUGIN_NAME followed by ".txt".
     */
    public static String externalConfigName() {
        return SpecialBenchMark.PLUGIN_NAME + assetsConfigNameSuffix();
    }

    public static String externalDirName() {
        return assetsListPath();
    }

    public static String externalImageNameMark() {
        return assetsImageNameMark();
    }

    /**
     * Key of the hidden channel item; hiddenChannelWriteKey returns the same.
     */
    public static String hiddenChannelReadKey() {
        return "hidden_channel_item";
    }

    public static String hiddenChannelWriteKey() {
        return hiddenChannelReadKey();
    }

    public static String hiddenOptionsHint() {
        return "hiddenOptionsHint";
    }

    public static String hideEpgLabel() {
        return "hideEpgLabel";
    }

    public static String hideNameLabel() {
        return "hideNameLabel";
    }

    public static String hidePlayerLabel() {
        return "hidePlayerLabel";
    }

    /**
     * Full class name of com.elrevik.diypi.ui.PlayerActivity.
     */
    public static String hostClassName() {
        return PlayerActivity.class.getName();
    }

    /**
     * SpecialBenchMark's is-active method name.
     */
    public static String isActiveMethodName() {
        return SpecialBenchMark.METHOD_IS_ACTIVE;
    }

    public static String methodPrefix() {
        return SpecialBenchMark.PLUGIN_NAME;
    }

    public static String modeMatchLabel() {
        return "modeMatchLabel";
    }

    public static String modeNoneLabel() {
        return "modeNoneLabel";
    }

    public static String modeRandomLabel() {
        return "modeRandomLabel";
    }

    public static String pluginNameMiddle() {
        return "";
    }

    public static String pluginNamePrefix() {
        return SpecialBenchMark.PLUGIN_NAME;
    }

    public static String pluginNameSuffix() {
        return pluginNameMiddle();
    }

    public static String settingDialogTitle() {
        return "settingDialogTitle";
    }

    public static String settingItemName() {
        return "settingItemName";
    }
}
