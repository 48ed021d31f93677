package com.elrevik.invasion.component;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.List;

/**
 * The factory of the plug-ins that Embrace loads.
 */
public abstract class BaseElm {
    private final Planet planet = new Planet();

    public abstract List<EnhancePlugin<?>> plugins(Application application);

    public Planet planet() {
        return planet;
    }

    /**
     * What the plug-ins ask of the program they run in.
     */
    public static class Planet {
        /**
         * Errors are printed only in a debuggable build.
         */
        public boolean isLoggable() {
            Application app = Embrace.app();
            return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }
}
