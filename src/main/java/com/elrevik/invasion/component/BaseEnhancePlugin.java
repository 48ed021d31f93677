/*
 * Holds the state that plug-ins share: the host class that Embrace matches activities against, and
 * the configs map. It gives empty answers for app start and for invoke calls, and leaves the name,
 * version and activity callbacks to subclasses.
 */
package com.elrevik.invasion.component;

import android.app.Application;

import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.Collections;
import java.util.Map;

/**
 * Keeps a plug-in's host class and configs; answers no call.
 */
public abstract class BaseEnhancePlugin<H> implements EnhancePlugin<H> {
    /**
     * Stays null until setHostClass is called, and Embrace skips a plug-in whose host class is
     * null, so such a plug-in gets no activity callbacks.
     */
    private Class<? extends H> hostClass;
    private Map<String, ?> configs = Collections.emptyMap();

    protected void setHostClass(Class<? extends H> hostClass) {
        this.hostClass = hostClass;
    }

    @Override
    public Class<? extends H> getHostClass() {
        return hostClass;
    }

    /**
     * A null map leaves the plug-in with no configs.
     */
    @Override
    public void setConfigs(Map<String, ?> configs) {
        this.configs = configs == null ? Collections.<String, Object>emptyMap() : configs;
    }

    public Map<String, ?> getConfigs() {
        return configs;
    }

    @Override
    public void onAppInit(Application app) {
    }

    @Override
    public Object invoke(String name, Object... args) {
        return null;
    }
}
