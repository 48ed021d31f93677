package com.elrevik.diypi.plugin.internal;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.settings.SettingOption;

/**
 * A plug-in that takes part in the host's settings menu.
 */
public interface SettingsPlugin {

    /**
     * @return a menu group of the plug-in's own, or null
     */
    SettingOption newSetting();

    /**
     * Adds the plug-in's items to a group of the menu.
     *
     * @return whether the group changed
     */
    boolean updateSetting(SettingOption option);

    /**
     * @return whether the click was handled
     */
    boolean onSettingClicked(SettingOption option, int position);

    void displaySetting(ViewHolder holder, SettingOption option, int position);
}
