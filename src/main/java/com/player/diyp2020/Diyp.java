package com.player.diyp2020;

import android.content.Context;

import base.lib.common.TelecastData;

import core.engine.bean.TelecastInfo;
import core.engine.component.MenuAdapter;
import core.engine.component.MenuChild;
import core.engine.component.MenuGroup;

import com.elrevik.diypi.ui.PlayerActivity;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The hooks that the player app calls.
 */
public abstract class Diyp {

    /**
     * Called once when the app starts.
     */
    public void init(Context context) {
    }

    /**
     * @return the player of that type, or null for the app's own
     */
    public abstract IMediaPlayer createPlayer(int type);

    public abstract void displayMenu(MenuAdapter menu, MenuAdapter.Holder item, int position);

    public abstract void onMenuChildClicked(MenuChild child);

    public abstract void onMenuCreate(ArrayList<MenuGroup> settingItems);

    public abstract void setTelevisionInfo(PlayerActivity activity);

    public abstract void updateTelecast(TelecastInfo map, TelecastData.Item response, int policy);
}
