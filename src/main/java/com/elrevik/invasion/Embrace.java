package com.elrevik.invasion;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.elrevik.invasion.component.BaseElm;
import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Loads the plug-ins of a factory into the application and hands them its activities' lifecycle.
 */
public final class Embrace {
    private static Application app;
    private static BaseElm elm;
    private static List<EnhancePlugin<?>> plugins = Collections.emptyList();

    private Embrace() {
    }

    /**
     * Loads the factory's plug-ins, starts each one, then follows the activities of their host
     * classes.
     */
    public static void init(Context context, BaseElm factory) {
        app = (Application) context.getApplicationContext();
        elm = factory;
        plugins = factory.plugins(app);
        for (EnhancePlugin<?> plugin : plugins) {
            plugin.onAppInit(app);
        }
        app.registerActivityLifecycleCallbacks(new Lifecycle());
    }

    public static Application app() {
        return app;
    }

    public static BaseElm.Planet planet() {
        return elm.planet();
    }

    public static List<EnhancePlugin<?>> allPlugins() {
        return Collections.unmodifiableList(plugins);
    }

    /**
     * @return the loaded plug-in of that name, or null
     */
    public static EnhancePlugin<?> findPlugin(String name) {
        for (EnhancePlugin<?> plugin : plugins) {
            if (plugin.pluginName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * The UI process is the one named after the package.
     */
    public static boolean isUiProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }

    /**
     * Hands the call to each plug-in whose host class the activity is an instance of.
     */
    private static void forHosts(Activity activity, Consumer<EnhancePlugin<?>> call) {
        for (EnhancePlugin<?> plugin : plugins) {
            Class<?> host = plugin.getHostClass();
            if (host != null && host.isInstance(activity)) {
                call.accept(plugin);
            }
        }
    }

    private static class Lifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            forHosts(activity, plugin -> plugin.onCreated(activity, state));
        }

        @Override
        public void onActivityResumed(Activity activity) {
            forHosts(activity, plugin -> plugin.onResumed(activity));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            forHosts(activity, plugin -> plugin.onStopped(activity));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            forHosts(activity, plugin -> plugin.onDestroyed(activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
