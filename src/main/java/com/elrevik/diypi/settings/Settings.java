package com.elrevik.diypi.settings;

import android.os.Environment;
import android.preference.PreferenceManager;

import com.elrevik.diypi.storage.Storage;
import com.elrevik.invasion.Embrace;
import com.player.activity.PlayerActivity;

import java.util.Arrays;

/**
 * The player's settings that the plug-ins read and add to.
 */
public final class Settings {
    /** Storage key of the EPG urls, one a line. */
    public static final String KEY_EPG_URLS = "epg_urls";

    private static final Settings INSTANCE = new Settings();

    private Settings() {
    }

    public static Settings get() {
        return INSTANCE;
    }

    /**
     * @return the index of the decoder chosen in the host's decoder menu
     */
    public int getMediaCodec() {
        return PreferenceManager.getDefaultSharedPreferences(Embrace.app()).getInt(PlayerActivity.KEY_DECODER, 0);
    }

    /**
     * Adds the url to the EPG urls unless it is there already.
     */
    public void addEpgUrl(String url) {
        String urls = Storage.getString(KEY_EPG_URLS, "");
        if (!Arrays.asList(urls.split("\n")).contains(url)) {
            Storage.putString(KEY_EPG_URLS, urls.isEmpty() ? url : urls + "\n" + url);
        }
    }

    /**
     * @return the folder where a person keeps files for the player, such as a benchmark/ folder of logos
     */
    public String getExternalDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
