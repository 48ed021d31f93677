package com.player.diyp2020.impl;

import app.strings.decrypt.StringDecryptor;

class MainElm extends DiypElm {

    /**
     * The embedded config is Base64 once the strip pattern is removed.
     */
    @Override
    String getConfigJson() {
        String configData = StringDecryptor.getEncodedConfig();
        // replaceAll treats the strip pattern as a regular expression, not literal text.
        return decode(configData.replaceAll(StringDecryptor.getStripPattern(), ""));
    }
}
