// Stand-in for the host app's player screen (not part of this project): the channel title, the
// channel logo (android.R.id.icon), the decoder choice of its menu, and replay().
package com.player.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlayerActivity extends Activity {
    /** The preference under which the host keeps the index of the chosen decoder. */
    public static final String KEY_DECODER = "decoder";

    public TextView titleView;
    /** How many times playback was restarted. */
    public int replays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        ImageView icon = new ImageView(this);
        icon.setId(android.R.id.icon);
        root.addView(icon);
        titleView = new TextView(this);
        root.addView(titleView);
        setContentView(root);
    }

    /** Records the decoder picked in the host's decoder menu. */
    public void selectDecoder(int index) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(KEY_DECODER, index).apply();
    }

    public void replay() {
        replays++;
    }
}
