/*
 * Adds one codec entry to the player's media codec setting, and returns an IjkExoMediaPlayer for a
 * create-player call when that entry is the saved codec. updateSetting must run first, because it
 * records the entry's position that invoke later compares with the stored selection. Until then
 * that position is -1.
 */
package com.elrevik.diypi.plugin;

import android.app.Activity;
import android.os.Bundle;

import com.elrevik.diypi.plugin.internal.BaseActivitySettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.settings.Settings;
import com.elrevik.diypi.ui.PlayerActivity;

import java.util.Collections;
import java.util.List;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;

import app.strings.StringTable;

/**
 * 构建解码器
 */
@SuppressWarnings("unused")
public class MediaPlayerPlugin extends BaseActivitySettingsPlugin<PlayerActivity> {
    public static final String PLUGIN_NAME = "Shw.Player";

    public static final String METHOD_CREATE_PLAYER = "createPlayer";

    private final List<String> itemNames = Collections.singletonList(StringTable.getCodecItemName());
    private int mediaCodecIndex = -1;

    public MediaPlayerPlugin() {
        setHostClass(PlayerActivity.class);
    }

    @Override
    public String pluginName() {
        return StringTable.getMediaPlayerPluginName();
    }

    @Override
    public int pluginVersion() {
        return 102;
    }

    @Override
    public boolean updateSetting(SettingOption option) {
        String name = option.name;
        if (StringTable.getMediaCodecSettingName().equals(name)) {
            // The child count before appending is the index the new item receives. With three
            // existing codecs, for example, the index becomes 3.
            mediaCodecIndex = option.getChildSize();
            option.addItems(itemNames);
            return true;
        }
        return false;
    }

    @Override
    public Object invoke(String name, Object... args) {
        if (StringTable.getPlayerMethodName().equals(name)) {
            Object param = null;
            if (args != null && args.length >= 1) {
                param = args[0];
            }
            // A missing or non-Integer first argument falls through to the base class, while an
            // Integer argument always returns from this branch.
            if (param instanceof Integer) {
                int type = (Integer) param;
                Activity context = getHost();
                if (context != null && !context.isFinishing()) {
                    // Only type 0 with a live host and a matching saved codec yields a player.
                    // Every other Integer value gives null.
                    if (type == 0 && Settings.get().getMediaCodec() == mediaCodecIndex) {
                        return new IjkExoMediaPlayer(context);
                    }
                }
                return null;
            }
        }
        return super.invoke(name, args);
    }

    @Override
    public void onCreated(PlayerActivity pi, Bundle state) {
        super.onCreated(pi, state);
        init(pi);
    }
}
