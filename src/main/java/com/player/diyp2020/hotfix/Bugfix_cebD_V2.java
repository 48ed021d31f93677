/*
 * Lists a directory and, when the hotfix plugin found through Embrace returns a File from the
 * joined method name, appends that directory's listing after it. If no plugin exists or the plugin
 * returns something other than a File, the plain listing is returned unchanged, including null.
 */
package com.player.diyp2020.hotfix;

import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.player.diyp2020.OkDiyp;

import java.io.File;

import app.strings.decrypt.StringDecryptor;

public class Bugfix_cebD_V2 {

    /**
     * Lists the directory and appends the files of the extra directory provided by the hotfix plugin.
     */
    public static File[] files(File dir) {
        @SuppressWarnings("UnusedAssignment")
        Object obj = null;
        EnhancePlugin plugin = Embrace.findPlugin(StringDecryptor.getHotfixPluginName());
        if(plugin != null) {
            obj = plugin.invoke(OkDiyp.genSpecialMethod(StringDecryptor.getHotfixPrefix(), StringDecryptor.getHotfixSuffix()));
        }
        @SuppressWarnings("UnusedAssignment")
        File extraDir = null;
        if(obj instanceof File) {
            extraDir = (File) obj;
        }
        File[] preLst = dir.listFiles();
        if(extraDir == null) {
            return preLst;
        }
        File[] hotLst = extraDir.listFiles();
        // An empty or failed main listing returns the extra listing as it is, so the result is
        // null when both listings fail.
        if(preLst == null || preLst.length == 0) {
            return hotLst;
        }
        if(hotLst == null || hotLst.length == 0) {
            return preLst;
        }
        // Main entries come first, then the extra ones: with 3 and 2 files the array holds 5, and
        // the extras sit at indices 3 and 4.
        File[] extLst = new File[preLst.length + hotLst.length];
        System.arraycopy(preLst, 0, extLst, 0, preLst.length);
        System.arraycopy(hotLst, 0, extLst, preLst.length, hotLst.length);
        return extLst;
    }
}
