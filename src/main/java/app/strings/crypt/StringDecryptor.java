/*
 * Gives the method names of the logo plug-in's bind and television entries, from the plug-in
 * classes' constants.
 */
package app.strings.crypt;

import com.elrevik.diypi.plugin.SpecialBenchMark;
import com.player.diyp2020.plugin.BenchMarkPlugin;

/**
 * Strings of the logo plug-in's entries.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String getBindEntry() {
        return SpecialBenchMark.METHOD_SET_BM;
    }

    public static String getTelevisionEntry() {
        return BenchMarkPlugin.METHOD_SET_TELEVISION;
    }
}
