package com.player.diyp2020.plugin;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.l.c.s;

import core.base.model.Channel;
import core.base.util.ScreenMetrics;

import com.elrevik.diypi.plugin.SpecialBenchMark;
import com.elrevik.diypi.widget.TextDrawable;
import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;

import app.strings.crypt.StringDecryptor;

public class BenchMarkPlugin extends SpecialBenchMark {
    public static final String METHOD_SET_TELEVISION = "setTelevision";

    @Override
    public Object invoke(String method, Object... args) {

        if (method(StringDecryptor.getBindEntry()).equals(method)) {
            Channel channel = (Channel) args[0];
            s.z holder = (s.z) args[1];
            int fm = (Integer) args[2];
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
            int modeSet = setBenchMark(imageView, benchMark, fm);

            // hiddenChannel bits: 1 hides the bench mark text, 2 the name, 4 the player icon
            TextView diypiBenchMark = holder.a_3.findViewById(R.id.id013d);
            boolean hideBenchMark = modeSet == 1 && (hiddenChannel & 0x1) != 0x0;
            diypiBenchMark.setVisibility(hideBenchMark ? View.GONE : View.VISIBLE);

            TextView name = holder.a_3.findViewById(R.id.id014b);
            boolean hideName = false;
            if (name != null) {
                // A name that is already GONE stays GONE, even when bit 2 is clear.
                hideName = modeSet == 1 && (hiddenChannel & 0x2) != 0x0 || name.getVisibility() == View.GONE;
                name.setVisibility(hideName ? View.GONE : View.VISIBLE);
                // With a name view present, the hide flag stops mattering for view bounds below;
                // only modeSet 2 turns them off.
                hideBenchMark = false;
            }
            // modeSet 0 leaves the icon's adjustViewBounds setting as it was.
            if (modeSet != 0) {
                imageView.setAdjustViewBounds(!hideBenchMark && modeSet != 2);
            }
            return true;
        } else if (method(StringDecryptor.getStringEntry37()).equals(method)) {
            PlayerActivity diypiPlayerActivity = (com.elrevik.diypi.ui.PlayerActivity) args[0];
            ImageView imageView = diypiPlayerActivity.findViewById(android.R.id.icon);
            if (imageView != null) {
                boolean hide = (hiddenChannel & 0x4) != 0;
                if (hide) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    String title = diypiPlayerActivity.titleView.getText().toString();
                    // The title text is drawn as the bench mark here, with -1 passed as fm.
                    setBenchMark(imageView, title, -1);
                }
            }
            return true;
        }
        // Any other method name goes to the superclass.
        return super.invoke(method, args);
    }

    @Override
    protected String method(String id) {
        return super.method(id);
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
