/*
 * Groups a configured set of child AbsSpecialPlugin instances under one special setting and
 * forwards calls to them. setConfigs reads a list of item names, builds a child for each
 * recognised name and hands each child its own config map. newSetting lets every child add its
 * items to one shared option, and a click on that option goes to the child at the clicked
 * position. invoke and the lifecycle callbacks are passed to the children in list order. Children
 * that setConfigs builds only receive onAppInit if it is called after setConfigs.
 */
package com.elrevik.diypi.plugin;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.invasion.Embrace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.strings.StringTable;

@SuppressWarnings({"unused", "unchecked"})
public class SpecialPlugin extends AbsSpecialPlugin {
    public static final String CONFIG_SPECIAL_ITEMS = "items";

    public static final String PLUGIN_NAME = "Shw.Special";

    private final List<String> itemNames = new ArrayList<>();

    private final List<AbsSpecialPlugin> plugins = new ArrayList<>();

    @Override
    protected String prefixMethod() {
        // Children supply their own prefixes, so calling method() on this grouping plugin throws.
        throw new IllegalArgumentException();
    }

    @Override
    public String pluginName() {
        return StringTable.getSpecialPluginName();
    }

    @Override
    public int pluginVersion() {
        return 102;
    }

    @Override
    public Object invoke(String name, Object... args) {
        // Children are asked in list order and the first non-null result wins. If every child
        // returns null, the base class handles the name.
        for (AbsSpecialPlugin plugin : plugins) {
            Object result = plugin.invoke(name, args);
            if (result != null) {
                return result;
            }
        }
        return super.invoke(name, args);
    }

    @Override
    public void setConfigs(Map<String, ?> configs) {
        super.setConfigs(configs);
        if (configs == null) {
            return;
        }
        Object items = configs.get(StringTable.getItemsConfigKey());
        if (items instanceof List) {
            // Config items are appended to itemNames. Empty or repeated names are then removed
            // from the list, and the children are made anew from the whole list.
            itemNames.addAll((List<String>) items);
            plugins.clear();
            AbsSpecialPlugin plugin;
            Set<String> unique = new HashSet<>();
            for (Iterator<String> iterator = itemNames.iterator(); iterator.hasNext(); ) {
                String name = iterator.next();
                // For example, the items ["a", "", "a"] leave only the first "a" in the list, and
                // dropped names get no child.
                if (TextUtils.isEmpty(name) || !unique.add(name)) {
                    iterator.remove();
                    continue;
                }
                plugin = null;
                Map<String, ?> configMap = getConfigs();
                if (name.equals(StringTable.getTelecastDownloadName())) {
                    plugin = new SpecialTelecastDownload();
                } else {
                    String classPluginKey = StringTable.getClassPluginKey();
                    // Names other than these two keys stay in itemNames but produce no child.
                    if (!name.equals(classPluginKey)) {
                        continue;
                    }
                    Object config = getConfigs().get(classPluginKey);
                    if (config instanceof Map) {
                        Object clz = ((Map<?, ?>) config).get(StringTable.getClassConfigKey());
                        if (clz != null) {
                            try {
                                // the class may be given directly or by its name
                                Class<?> type = null;
                                if (clz instanceof Class) {
                                    type = (Class<?>) clz;
                                } else if (clz instanceof String) {
                                    type = Class.forName((String) clz);
                                }
                                // Only types assignable to SpecialBenchMark are created, through
                                // their no-argument constructor. Any other type leaves plugin
                                // null, so the name is skipped.
                                if (type != null && SpecialBenchMark.class.isAssignableFrom(type)) {
                                    plugin = (SpecialBenchMark) type.newInstance();
                                }
                            } catch (Exception e) {
                                // A failed lookup or construction is swallowed, and the stack
                                // trace is printed only when logging is enabled. That name then
                                // gets no child.
                                if (Embrace.planet().isLoggable()) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                if (plugin == null) {
                    continue;
                }
                plugins.add(plugin);
                // Each child's own config sits in the parent's configs under that child's item
                // name.
                Object pluginConfig = configMap.get(name);
                if (pluginConfig instanceof Map) {
                    plugin.setConfigs((Map<String, ?>) pluginConfig);
                }
            }
        }
    }

    @Override
    public SettingOption newSetting() {
        // With no item names the base class builds the setting. Otherwise every child adds its
        // items to one shared option, which holds only what the children add.
        if (itemNames.isEmpty()) {
            return super.newSetting();
        }
        SettingOption options = new SettingOption(StringTable.getSpecialSettingName());
        for (AbsSpecialPlugin plugin : plugins) {
            plugin.updateSetting(options);
        }
        return options;
    }

    @Override
    public boolean onSettingClicked(SettingOption option, int position) {
        if (isNotSpecial(option)) {
            return super.onSettingClicked(option, position);
        }
        // A position of -1 is reported as unhandled and reaches no child.
        if (position == -1) {
            return false;
        }
        // The position indexes plugins directly, so clicked positions must line up with the order
        // of the children in the list.
        AbsSpecialPlugin plugin = plugins.get(position);
        return plugin.onSettingClicked(option, position);
    }

    @Override
    public void onAppInit(Application app) {
        super.onAppInit(app);
        for (AbsSpecialPlugin plugin : plugins) {
            plugin.onAppInit(app);
        }
    }

    @Override
    public void onCreated(PlayerActivity activity, Bundle state) {
        // The base class runs before the children here, and in onAppInit and onDestroyed as well.
        super.onCreated(activity, state);
        for (AbsSpecialPlugin plugin : plugins) {
            plugin.onCreated(activity, state);
        }
    }

    @Override
    public void onDestroyed(PlayerActivity player) {
        super.onDestroyed(player);
        for (AbsSpecialPlugin plugin : plugins) {
            plugin.onDestroyed(player);
        }
    }
}
