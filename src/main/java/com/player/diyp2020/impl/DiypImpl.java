/*
 * Implements the Diyp hooks by delegating to plugins held by Embrace. init() gives Embrace a
 * DiypElm factory: MainElm in the UI process and OtherElm elsewhere. Player creation, television
 * info and telecast updates each go to one plugin looked up by name and called through invoke. The
 * menu hooks instead loop over every SettingsPlugin and wrap menu groups as SettingOption objects
 * for them.
 */
package com.player.diyp2020.impl;

import android.content.Context;

import base.lib.common.TelecastData;

import core.engine.bean.TelecastInfo;
import core.engine.component.MenuAdapter;
import core.engine.component.MenuChild;
import core.engine.component.MenuGroup;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.plugin.internal.SettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.player.diyp2020.Diyp;
import com.player.diyp2020.OkDiyp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import app.strings.decrypt.StringDecryptor;

public class DiypImpl extends Diyp {

    @Override
    public IMediaPlayer createPlayer(int type) {
        // The result is null when the player plugin is absent or returns something that is not an
        // IMediaPlayer, so callers get no player in that case.
        Object obj = null;
        EnhancePlugin playerPlugin = Embrace.findPlugin(StringDecryptor.getPlayerPluginName());
        if(playerPlugin != null) {
            obj = playerPlugin.invoke(StringDecryptor.getPlayerMethod(), type);
        }
        if(obj instanceof IMediaPlayer) {
            return (IMediaPlayer)obj;
        }
        return null;
    }

    @Override
    public void displayMenu(MenuAdapter menu, MenuAdapter.Holder item, int position) {
        //setting的item
        SettingOption item_setting = new SettingOption(menu.group.name);
        item_setting.addItems(menu.group.items);
        // The holder is cached on the row's TextView, so repeated displays of the same row reuse
        // one wrapper.
        ViewHolder viewHolder = MenuItemViewHolder.get(item);
        List<? extends EnhancePlugin> plugins = Embrace.allPlugins();
        // Every SettingsPlugin receives the same option and position, and all of them run.
        for(EnhancePlugin plugin : plugins) {
            if(plugin instanceof SettingsPlugin) {
                SettingsPlugin settingsPlugin = (SettingsPlugin) plugin;
                settingsPlugin.displaySetting(viewHolder, item_setting, position);
            }
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // super.init runs before Embrace is initialised; the process check decides which config
        // source supplies the plugins.
        final DiypElm factory = Embrace.isUiProcess(context) ? new MainElm() : new OtherElm();
        Embrace.init(context, factory);
    }

    @Override
    public void onMenuChildClicked(MenuChild child) {
        List<? extends EnhancePlugin> plugins = Embrace.allPlugins();
        // The group and the position come from the static indexes on MenuChild, not from a field
        // of the clicked child.
        MenuGroup menu = child.groups.get(MenuChild.groupIndex);
        //setting的menu
        SettingOption setting = new SettingOption(menu.name);
        setting.addItems(menu.items);
        int position = MenuChild.childIndex;
        //noinspection ForLoopReplaceableByForEach
        for(Iterator<? extends EnhancePlugin> it = plugins.iterator(); it.hasNext(); ) {
            EnhancePlugin plugin = it.next();
            if(plugin instanceof SettingsPlugin) {
                SettingsPlugin settingsPlugin = (SettingsPlugin) plugin;
                settingsPlugin.onSettingClicked(setting, position);
            }
        }
    }

    @Override
    public void onMenuCreate(ArrayList<MenuGroup> settingItems) {
        // Works in three passes: it collects new options from plugins, appends them as menu
        // groups, and then lets plugins rewrite every group, the newly added ones included.
        List<SettingOption> items = new ArrayList<>();
        List<? extends EnhancePlugin> plugins = Embrace.allPlugins();
        //noinspection ForLoopReplaceableByForEach
        for(Iterator<? extends EnhancePlugin> it = plugins.iterator(); it.hasNext(); ) {
            EnhancePlugin plugin = it.next();
            if(plugin instanceof SettingsPlugin) {
                SettingsPlugin settingsPlugin = (SettingsPlugin) plugin;
                SettingOption item = settingsPlugin.newSetting();
                if(item != null) {
                    items.add(item);
                }
            }
        }
        //noinspection ForLoopReplaceableByForEach
        for(Iterator<SettingOption> it = items.iterator(); it.hasNext(); ) {
            SettingOption option = it.next();
            MenuGroup menu = new MenuGroup();
            menu.name = option.name;
            menu.items.addAll(option.getItems());
            settingItems.add(menu);
        }

        //noinspection ForLoopReplaceableByForEach
        for(Iterator<MenuGroup> it = settingItems.iterator(); it.hasNext(); ) {
            MenuGroup menu = it.next();
            ArrayList<String> menuItems = menu.items;
            String header = menu.name;
            // The header item goes in at index 0 only for the matching group, and only when that
            // group already has items, so an empty group stays empty.
            if(StringDecryptor.getHeaderName().equals(header)) {
                if(!menuItems.isEmpty()) {
                    menuItems.add(0, StringDecryptor.getHeaderItem());
                }
            }

            boolean dataChanged = false;

            //updateSetting之前保存menuItems的item
            SettingOption setting = new SettingOption(menu.name);
            setting.addItems(menuItems);
            for(Iterator<? extends EnhancePlugin> it1 = plugins.iterator(); it1.hasNext(); ) {
                EnhancePlugin plugin = it1.next();
                if(plugin instanceof SettingsPlugin) {
                    SettingsPlugin settingsPlugin = (SettingsPlugin) plugin;
                    // The non-short-circuit |= calls every plugin even after one has reported a
                    // change; false | true gives true, and the next plugin still runs.
                    dataChanged |= settingsPlugin.updateSetting(setting);
                }
            }
            // The group's items are replaced with the option's items only when at least one plugin
            // reported a change.
            if(dataChanged) {
                menuItems.clear();
                menuItems.addAll(setting.getItems());
            }
        }
    }

    @Override
    public void setTelevisionInfo(PlayerActivity activity) {
        // The plugin's return value is ignored; nothing happens when the plugin is absent.
        EnhancePlugin pluginBean = Embrace.findPlugin(StringDecryptor.getTelevisionPluginName());
        if(pluginBean != null) {
            pluginBean.invoke(OkDiyp.genSpecialMethod(StringDecryptor.getTelevisionPrefix(), StringDecryptor.getTelevisionSuffix()), activity);
        }
    }

    @Override
    public void updateTelecast(TelecastInfo map, TelecastData.Item response, int policy) {
        // The three arguments are passed in the order of the method's parameters.
        EnhancePlugin pluginBean = Embrace.findPlugin(StringDecryptor.getTelecastPluginName());
        if(pluginBean != null) {
            pluginBean.invoke(OkDiyp.genSpecialMethod(StringDecryptor.getTelecastPrefix(), StringDecryptor.getTelecastSuffix()),
                    map, response, policy);
        }
    }
}
