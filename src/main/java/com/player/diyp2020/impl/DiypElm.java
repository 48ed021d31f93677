/*
 * Builds the plugin list for Embrace. plugins() takes a JSON string from the subclass hook
 * getConfigJson() and collects plugin class names and per-plugin config maps into the two shared
 * fields. It then instantiates each named class and gives it the map whose key equals its
 * pluginName(). The two mutually recursive parse helpers turn nested JSON objects and arrays into
 * maps and lists of plain Java values. decode() is a Base64 step that subclasses may override.
 */
package com.player.diyp2020.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;

import com.elrevik.invasion.component.BaseElm;
import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.strings.decrypt.StringDecryptor;

abstract class DiypElm extends BaseElm {
    /**
     * Holds class names in config order; plugins() only appends to this list and never clears it.
     */
    final List<String> plugins = new ArrayList<>();
    /**
     * Maps a config key to its converted config; lookups use each instance's pluginName() as the
     * key.
     */
    final Map<String, Map<String, Object>> configs = new ArrayMap<>();

    /**
     * An entry whose value converts to null is skipped, so JSONObject.NULL and unsupported types
     * never reach the map.
     */
    private Map<String, Object> parseJsonObject(JSONObject obj) {
        Map<String, Object> configs = new ArrayMap<>();
        Iterator<String> lKeys = obj.keys();
        while (lKeys.hasNext()) {
            String lKey = lKeys.next();
            Object lTmp = obj.opt(lKey);
            if(lTmp == null) {
                continue;
            }
            lTmp = parseJsonValue(lTmp);
            if(lTmp == null) {
                continue;
            }
            configs.put(lKey, lTmp);
        }
        return configs;
    }

    /**
     * Recurses into objects and arrays and keeps boxed primitives and strings; anything else,
     * JSONObject.NULL included, yields null, which callers treat as "skip". For example, [1, null,
     * "a"] becomes a list holding 1 and "a".
     */
    private Object parseJsonValue(Object obj) {
        if(obj instanceof JSONObject) {
            return parseJsonObject((JSONObject) obj);
        }
        if(obj instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) obj;
            List<Object> values = new ArrayList<>();
            for(int lIdx = 0, lLen = jsonArray.length(); lIdx < lLen; lIdx++) {
                Object lTmp = jsonArray.opt(lIdx);
                if(lTmp == null) {
                    continue;
                }
                lTmp = parseJsonValue(lTmp);
                if(lTmp == null) {
                    continue;
                }
                values.add(lTmp);
            }
            return values;
        }
        if(obj instanceof Boolean
                || obj instanceof Byte
                || obj instanceof Character
                || obj instanceof Double
                || obj instanceof Float
                || obj instanceof Integer
                || obj instanceof Long
                || obj instanceof Short
                || obj instanceof String) {
            return obj;
        }
        return null;
    }

    String decode(String str) {
        // The decoded bytes become a String using the platform default charset.
        byte[] lStr = Base64.decode(str, Base64.DEFAULT);
        return new String(lStr);
    }

    /**
     * Reads the plugin class names and their configs from the config JSON,
     * then instantiates every plugin class that is an EnhancePlugin.
     */
    @Override
    public List<EnhancePlugin<?>> plugins(Application application) {
        // Parsing errors are caught below, so a malformed config keeps any names read before the
        // error, and instantiation still runs over them.
        String config = getConfigJson();
        if(!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                JSONArray jsonArray = json.optJSONArray(StringDecryptor.getPluginsKey());
                if(jsonArray != null) {
                    for(int lIdx = 0, lLen = jsonArray.length(); lIdx < lLen; lIdx++) {
                        String lPlugin = jsonArray.optString(lIdx);
                        if(!TextUtils.isEmpty(lPlugin)) {
                            plugins.add(lPlugin);
                        }
                    }
                    // Config maps are read only when the plugins array exists; a key whose value
                    // is not a JSON object is ignored.
                    JSONObject cfgObj = json.optJSONObject(StringDecryptor.getConfigsKey());
                    if(cfgObj != null) {
                        Iterator<String> lKeys = cfgObj.keys();
                        while (lKeys.hasNext()) {
                            String lKey = lKeys.next();
                            Object lTmp = cfgObj.get(lKey);
                            if(lTmp instanceof JSONObject) {
                                Map<String, Object> lConfig = parseJsonObject((JSONObject) lTmp);
                                configs.put(lKey, lConfig);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if(planet().isLoggable()) {
                    e.printStackTrace();
                }
            }
        }
        List<EnhancePlugin<?>> bizList = new ArrayList<>();
        //noinspection ForLoopReplaceableByForEach
        for(Iterator<String> iterator = plugins.iterator(); iterator.hasNext(); ) {
            String lClzName = iterator.next();
            if (TextUtils.isEmpty(lClzName)) {
                continue;
            }
            try {
                //noinspection unchecked
                Class<EnhancePlugin> clz = (Class<EnhancePlugin>) Class.forName(lClzName);
                if (EnhancePlugin.class.isAssignableFrom(clz)) {
                    EnhancePlugin enhancePlugin = clz.newInstance();
                    // If the instance's pluginName() has no entry in configs, setConfigs is not
                    // called.
                    Map<String, Object> lConfig = configs.get(enhancePlugin.pluginName());
                    if(lConfig != null) {
                        enhancePlugin.setConfigs(lConfig);
                    }
                    bizList.add(enhancePlugin);
                }
            } catch (Exception e) {
                if(planet().isLoggable()) {
                    e.printStackTrace();
                }
            }
        }
        return bizList;
    }

    abstract String getConfigJson();
}
