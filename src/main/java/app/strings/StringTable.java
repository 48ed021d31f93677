/*
 * Static getters that hand the plug-ins their keys, names, separators, colours and texts. Many are
 * aliases that return another getter's value, so several roles share one string: getAutoStartKey,
 * getCustomBoxKey and getCustomBoxSaveKey all give "downloadEnabled". Others return constants of
 * the plug-in classes, so those constants decide their values. Changing a shared value changes
 * every getter that returns it.
 */
package app.strings;

import android.os.Environment;

import com.elrevik.diypi.plugin.MediaPlayerPlugin;
import com.elrevik.diypi.plugin.NetStatusPlugin;
import com.elrevik.diypi.plugin.SpecialBenchMark;
import com.elrevik.diypi.plugin.SpecialPlugin;
import com.elrevik.diypi.plugin.SpecialTelecastDownload;

/**
 * Strings of the plug-ins: their names, methods, keys, formats and texts.
 */
public final class StringTable {

    /**
     * The same text as AbsSpecialPlugin.PARENT_MENU_NAME, which this package cannot see.
     */
    private static final String SPECIAL_MENU_NAME = "扩展菜单";

    /**
     * Private so the table is only used through its static getters.
     */
    private StringTable() {
    }

    /**
     * Equal to getCustomBoxKey and getCustomBoxSaveKey, so the three name one value.
     */
    public static String getAutoStartKey() {
        return getDownloadEnabledKey();
    }

    public static String getBusyMessage() {
        return "busyMessage";
    }

    /**
     * Equal to getCheckBoxSaveKey, both "initEnabled".
     */
    public static String getCheckBoxKey() {
        return getInitEnabledKey();
    }

    public static String getCheckBoxLabel() {
        return "checkBoxLabel";
    }

    public static String getCheckBoxSaveKey() {
        return getInitEnabledKey();
    }

    /**
     * The logo plug-in's implementation-class key, taken from SpecialBenchMark.
     */
    public static String getClassConfigKey() {
        return SpecialBenchMark.PLUGIN_IMPL_CLASS;
    }

    /**
     * The logo plug-in's name, taken from SpecialBenchMark.
     */
    public static String getClassPluginKey() {
        return SpecialBenchMark.PLUGIN_NAME;
    }

    public static String getClearedMessage() {
        return "clearedMessage";
    }

    /**
     * Equal to getPreferenceKey, getSavedUrlKey and getSourceUrlKey, all
     * SpecialTelecastDownload.CONFIG_KEY_SOURCE, so clearing, saving and reading the url use one
     * key.
     */
    public static String getClearedUrlKey() {
        return SpecialTelecastDownload.CONFIG_KEY_SOURCE;
    }

    public static String getCodecItemName() {
        return "codecItemName";
    }

    public static String getCustomBoxKey() {
        return getDownloadEnabledKey();
    }

    public static String getCustomBoxLabel() {
        return "customBoxLabel";
    }

    public static String getCustomBoxSaveKey() {
        return getDownloadEnabledKey();
    }

    public static String getDialogTitle() {
        return "dialogTitle";
    }

    public static String getDirFailedMessage() {
        return "dirFailedMessage";
    }

    /**
     * Name of the folder for downloaded files.
     */
    public static String getDownloadDirName() {
        return "telecast";
    }

    public static String getDownloadEnabledKey() {
        return "downloadEnabled";
    }

    public static String getEmptyResponseMessage() {
        return "emptyResponseMessage";
    }

    /**
     * "http", which is also a prefix of "https" urls.
     */
    public static String getEpgUrlPrefix() {
        return getSourcePrefix();
    }

    /**
     * The storage state Environment reports when external storage can be read and written.
     */
    public static String getExpectedStorageState() {
        return Environment.MEDIA_MOUNTED;
    }

    public static String getFieldSeparator() {
        return ",";
    }

    public static String getFileSuffix() {
        return ".txt";
    }

    /**
     * Six-digit RGB colour for a highlighted item; getNormalColor gives "#FFFFFF" for the rest.
     */
    public static String getHighlightColor() {
        return "#FF9800";
    }

    public static String getInitEnabledKey() {
        return "initEnabled";
    }

    /**
     * Equal to getInputRequestTag; both give "requestTag".
     */
    public static String getInitRequestTag() {
        return getRequestTag();
    }

    public static String getInputHint() {
        return "inputHint";
    }

    public static String getInputPrefix() {
        return getSourcePrefix();
    }

    public static String getInputRequestTag() {
        return getRequestTag();
    }

    public static String getInvalidInputMessage() {
        return "invalidInputMessage";
    }

    /**
     * SpecialTelecastDownload's custom-telecast method name.
     */
    public static String getInvokeMethodName() {
        return SpecialTelecastDownload.METHOD_CUSTOM_TELECAST;
    }

    public static String getItemsConfigKey() {
        return SpecialPlugin.CONFIG_SPECIAL_ITEMS;
    }

    /**
     * What is written at the end of a line; getLineSeparator is the pattern for reading lines.
     */
    public static String getLineEnd() {
        return "\n";
    }

    /**
     * A regular expression, not plain text: it matches "\n" and "\r\n", so "a\r\nb" splits into
     * "a" and "b".
     */
    public static String getLineSeparator() {
        return "\\r?\\n";
    }

    public static String getMediaCodecSettingName() {
        return "mediaCodecSettingName";
    }

    public static String getMediaPlayerPluginName() {
        return MediaPlayerPlugin.PLUGIN_NAME;
    }

    /**
     * "." from the decrypt table, the separator between a plug-in name and a method name, as in
     * "BenchMark.isBenchMarkActive".
     */
    public static String getMethodSeparator() {
        return app.strings.decrypt.StringDecryptor.getSeparator();
    }

    public static String getModeOffItem() {
        return "modeOffItem";
    }

    /**
     * Equal to getNetStatusSettingName and getNetStatusDisplayName.
     */
    public static String getModeSettingName() {
        return getNetStatusSettingName();
    }

    public static String getModeStorageKey() {
        return "mode";
    }

    /**
     * "?" ends a name and getNameStartSeparator's "/" starts one, the marks of a url's path and
     * query.
     */
    public static String getNameEndSeparator() {
        return "?";
    }

    public static String getNameStartSeparator() {
        return "/";
    }

    public static String getNetStatusDisplayName() {
        return getNetStatusSettingName();
    }

    public static String getNetStatusPluginName() {
        return NetStatusPlugin.PLUGIN_NAME;
    }

    public static String getNetStatusSettingName() {
        return "netStatusSettingName";
    }

    public static String getNeutralButtonText() {
        return "neutralButtonText";
    }

    /**
     * The marker that opens a new entry in a list line, as in "News,#genre#,…".
     */
    public static String getNewEntryMarker() {
        return "#genre#";
    }

    public static String getNormalColor() {
        return "#FFFFFF";
    }

    public static String getPlayerMethodName() {
        return MediaPlayerPlugin.METHOD_CREATE_PLAYER;
    }

    public static String getPluginName() {
        return SpecialTelecastDownload.PLUGIN_NAME;
    }

    public static String getPositiveButtonText() {
        return "positiveButtonText";
    }

    public static String getPreferenceKey() {
        return SpecialTelecastDownload.CONFIG_KEY_SOURCE;
    }

    public static String getPrefixMethod() {
        return SpecialTelecastDownload.PLUGIN_NAME;
    }

    /**
     * The nine preset item names, getPresetItem1 to getPresetItem9.
     */
    public static String getPresetItem1() {
        return "presetItem1";
    }

    public static String getPresetItem2() {
        return "presetItem2";
    }

    public static String getPresetItem3() {
        return "presetItem3";
    }

    public static String getPresetItem4() {
        return "presetItem4";
    }

    public static String getPresetItem5() {
        return "presetItem5";
    }

    public static String getPresetItem6() {
        return "presetItem6";
    }

    public static String getPresetItem7() {
        return "presetItem7";
    }

    public static String getPresetItem8() {
        return "presetItem8";
    }

    public static String getPresetItem9() {
        return "presetItem9";
    }

    public static String getRequestTag() {
        return "requestTag";
    }

    public static String getSavedUrlKey() {
        return SpecialTelecastDownload.CONFIG_KEY_SOURCE;
    }

    /**
     * With getSelectedSuffix, wraps a chosen item, e.g. "x" becomes "[x]".
     */
    public static String getSelectedPrefix() {
        return "[";
    }

    public static String getSelectedSuffix() {
        return "]";
    }

    public static String getSettingItemName() {
        return "settingItemName";
    }

    public static String getSourcePrefix() {
        return "http";
    }

    public static String getSourceUrlKey() {
        return SpecialTelecastDownload.CONFIG_KEY_SOURCE;
    }

    /**
     * Equal to getSpecialSettingName; both give the special menu's name.
     */
    public static String getSpecialOptionName() {
        return SPECIAL_MENU_NAME;
    }

    public static String getSpecialPluginName() {
        return SpecialPlugin.PLUGIN_NAME;
    }

    public static String getSpecialSettingName() {
        return SPECIAL_MENU_NAME;
    }

    /**
     * Equal to getModeStorageKey, "mode".
     */
    public static String getStoredModeKey() {
        return getModeStorageKey();
    }

    public static String getSuccessMessage() {
        return "successMessage";
    }

    public static String getTelecastDownloadName() {
        return SpecialTelecastDownload.PLUGIN_NAME;
    }

    /**
     * Equal to getSettingItemName.
     */
    public static String getUnitIdentifier() {
        return getSettingItemName();
    }

    public static String getWriteFailedMessage() {
        return "writeFailedMessage";
    }
}
