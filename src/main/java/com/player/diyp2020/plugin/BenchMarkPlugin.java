package com.player.diyp2020.plugin;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.l.c.s;

import core.base.model.Channel;
import core.base.util.ScreenMetrics;

import com.elrevik.diypi.plugin.SpecialBenchMark;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.diypi.widget.TextDrawable;
import com.player.diyp2020.R;

import app.strings.crypt.StringDecryptor;

public class BenchMarkPlugin extends SpecialBenchMark {
    public static final String METHOD_SET_TELEVISION = "setTelevision";

    @Override
    public Object invoke(String method, Object... args) {

        if (method(StringDecryptor.getBindEntry()).equals(method)) {
            Channel channel = (Channel) args[0];
            s.z holder = (s.z) args[1];
            int index = (Integer) args[2];
            String benchMark = channel.benchMark;
            if (TextUtils.isEmpty(benchMark)) {
                // An empty bench mark still counts as handled, so the superclass never sees this
                // call.
                return true;
            }

            View icon = holder.a_3.findViewById(android.R.id.icon);
            if (!(icon instanceof ImageView)) {
                return true;
            }

            ImageView imageView = (ImageView) icon;
            int modeSet = setBenchMark(imageView, benchMark, index);

            // A found logo may hide the channel's name and its EPG, as the logo dialog's boxes say
            TextView name = holder.a_3.findViewById(R.id.id013d);
            boolean hideName = modeSet == MODE_MATCH && (hiddenChannel & HIDDEN_CHANNEL_NAME) != 0;
            name.setVisibility(hideName ? View.GONE : View.VISIBLE);

            TextView epg = holder.a_3.findViewById(R.id.id014b);
            boolean hideEpg = false;
            if (epg != null) {
                // An EPG view that is already GONE stays GONE, even when its flag is clear.
                hideEpg = modeSet == MODE_MATCH && (hiddenChannel & HIDDEN_CHANNEL_EPG) != 0 || epg.getVisibility() == View.GONE;
                epg.setVisibility(hideEpg ? View.GONE : View.VISIBLE);
                // With an EPG view present, the name's hide flag stops mattering for view bounds
                // below; only MODE_RANDOM turns them off.
                hideName = false;
            }
            // MODE_NONE leaves the icon's adjustViewBounds setting as it was.
            if (modeSet != MODE_NONE) {
                imageView.setAdjustViewBounds(!hideName && modeSet != MODE_RANDOM);
            }
            return true;
        } else if (method(StringDecryptor.getTelevisionEntry()).equals(method)) {
            PlayerActivity diypiPlayerActivity = (PlayerActivity) args[0];
            ImageView imageView = diypiPlayerActivity.findViewById(android.R.id.icon);
            if (imageView != null) {
                boolean hide = (hiddenChannel & HIDDEN_PLAYER_BENCH_MARK) != 0;
                if (hide) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    String title = diypiPlayerActivity.titleView.getText().toString();
                    // The title text is drawn as the bench mark here, with -1 passed as the index.
                    setBenchMark(imageView, title, -1);
                }
            }
            return true;
        }
        // Any other method name goes to the superclass.
        return super.invoke(method, args);
    }

    @Override
    protected void setRandomDrawableSize(TextDrawable.Builder builder) {
        // Integer math truncates: an iconSize of 100 gives 88.
        int size = ScreenMetrics.iconSize * 8 / 9;
        builder.height(size).width(size);
    }

    @Override
    public int pluginVersion() {
        return 102;
    }
}
