package com.elrevik.invasion.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;

/**
 * A plug-in that Embrace loads: it is found by its name, answers invoke calls, and follows the
 * activities of its host class.
 *
 * @param <H> the host activity type
 */
public interface EnhancePlugin<H> {

    String pluginName();

    int pluginVersion();

    Class<? extends H> getHostClass();

    void setConfigs(Map<String, ?> configs);

    void onAppInit(Application app);

    /**
     * @return the answer to the named call, or null when the plug-in has none
     */
    Object invoke(String name, Object... args);

    void onCreated(Activity activity, Bundle state);

    void onResumed(Activity activity);

    void onStopped(Activity activity);

    void onDestroyed(Activity activity);
}
