package com.player.diyp2020.impl;

import app.strings.decrypt.StringDecryptor;

public class OtherElm extends DiypElm {

    @Override
    String getConfigJson() {
        // Since decode returns its input here, this config reaches JSON parsing unchanged.
        return decode(StringDecryptor.getOtherConfig());
    }

    /**
     * This config is stored as plain text, so it is returned unchanged.
     */
    @Override
    String decode(String str) {
        return str;
    }
}
