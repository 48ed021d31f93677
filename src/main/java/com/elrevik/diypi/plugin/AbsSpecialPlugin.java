/*
 * Base class for the child plugins that SpecialPlugin builds and drives, each hosted by
 * PlayerActivity. It keeps the application as its context once onAppInit runs, and it builds
 * method names from a prefix that each subclass supplies.
 */
package com.elrevik.diypi.plugin;

import android.app.Application;
import android.content.Context;

import com.elrevik.diypi.plugin.internal.BaseActivitySettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;

import app.strings.StringTable;

@SuppressWarnings("unused")
abstract class AbsSpecialPlugin extends BaseActivitySettingsPlugin<PlayerActivity> {
    protected static final String PARENT_MENU_NAME = "扩展菜单";
    protected Context context;

    protected AbsSpecialPlugin() {
        setHostClass(PlayerActivity.class);
    }

    protected boolean isNotSpecial(SettingOption option) {
        String name = option.name;
        return !StringTable.getSpecialOptionName().equals(name);
    }

    protected abstract String prefixMethod();

    /**
     * Joins the subclass prefix, the shared separator and the given name, so a subclass whose
     * prefixMethod throws cannot use it.
     */
    protected String method(String name) {
        return prefixMethod() + StringTable.getMethodSeparator() + name;
    }

    @Override
    public void onAppInit(Application app) {
        super.onAppInit(app);
        this.context = app;
    }
}
