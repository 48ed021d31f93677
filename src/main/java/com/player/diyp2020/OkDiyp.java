package com.player.diyp2020;

import com.player.diyp2020.impl.DiypImpl;

import app.strings.decrypt.StringDecryptor;

/**
 * One shared instance, created when the class loads, is returned by every getDiyp call.
 */
public class OkDiyp {

    private static final Diyp diyp = new DiypImpl();

    /**
     * Joins the two parts with the plugin method separator.
     */
    public static String genSpecialMethod(String klass, String method) {
        return klass + StringDecryptor.getSeparator() + method;
    }

    public static Diyp getDiyp() {
        return diyp;
    }

}
