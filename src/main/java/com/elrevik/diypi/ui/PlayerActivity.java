package com.elrevik.diypi.ui;

/**
 * The player screen that the plug-ins are hosted by.
 */
public class PlayerActivity extends com.player.activity.PlayerActivity {
}
