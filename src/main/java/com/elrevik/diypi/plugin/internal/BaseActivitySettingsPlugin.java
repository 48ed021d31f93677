package com.elrevik.diypi.plugin.internal;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.component.BaseEnhancePlugin;

/**
 * A settings plug-in that follows the activities of its host class. The lifecycle calls come as
 * Activity and are handed on in the host's own type; the settings calls do nothing.
 *
 * @param <A> the host activity type
 */
public abstract class BaseActivitySettingsPlugin<A extends PlayerActivity> extends BaseEnhancePlugin<A>
        implements SettingsPlugin {
    private A host;

    /**
     * @return the host activity given to init, until it is destroyed
     */
    public A getHost() {
        return host;
    }

    public void init(Activity activity) {
        init(getHostClass().cast(activity));
    }

    public void init(A activity) {
        host = activity;
    }

    @Override
    public void onCreated(Activity activity, Bundle state) {
        onCreated(getHostClass().cast(activity), state);
    }

    public void onCreated(A activity, Bundle state) {
    }

    @Override
    public void onResumed(Activity activity) {
        onResumed(getHostClass().cast(activity));
    }

    public void onResumed(A activity) {
    }

    @Override
    public void onStopped(Activity activity) {
        onStopped(getHostClass().cast(activity));
    }

    public void onStopped(A activity) {
    }

    @Override
    public void onDestroyed(Activity activity) {
        onDestroyed(getHostClass().cast(activity));
    }

    public void onDestroyed(A activity) {
        if (host == activity) {
            host = null;
        }
    }

    /**
     * @return a Storage key that belongs to this plug-in alone
     */
    protected String storageKey(String name) {
        return pluginName() + '.' + name;
    }

    protected void toast(String text) {
        Toast.makeText(Embrace.app(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public SettingOption newSetting() {
        return null;
    }

    @Override
    public boolean updateSetting(SettingOption option) {
        return false;
    }

    @Override
    public boolean onSettingClicked(SettingOption option, int position) {
        return false;
    }

    @Override
    public void displaySetting(ViewHolder holder, SettingOption option, int position) {
    }
}
