/*
 * Samples the device's total received bytes about once a second while the player is visible, and
 * calls replay on the host after too many slow samples in a row. A chosen preset sets the minimum
 * speed in KB/s and how many slow samples are tolerated. selectMode applies the preset and starts
 * a message chain on a main-looper handler, and handleMessage samples TrafficStats and reposts
 * itself. onStopped cancels the chain and onResumed restarts it. The handler is created in
 * onCreated, so selecting a mode requires onCreated to have run.
 */
package com.elrevik.diypi.plugin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.plugin.internal.BaseActivitySettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.storage.Storage;
import com.elrevik.diypi.ui.PlayerActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.strings.StringTable;

@SuppressWarnings("unused")
public class NetStatusPlugin extends BaseActivitySettingsPlugin<PlayerActivity> implements Handler.Callback {
    public static final String PLUGIN_NAME = "Shw.NetStatus";

    //每次最低平均接收速度(KB/s) 和 容错次数(s)
    private Point threshold;
    private final List<String> itemNames = Arrays.asList(
            StringTable.getModeOffItem(),
            StringTable.getPresetItem1(),
            StringTable.getPresetItem2(),
            StringTable.getPresetItem3(),
            StringTable.getPresetItem4(),
            StringTable.getPresetItem5(),
            StringTable.getPresetItem6(),
            StringTable.getPresetItem7(),
            StringTable.getPresetItem8(),
            StringTable.getPresetItem9());
    /**
     * Keys match list positions 1 to 9. Position 0 has no entry, so choosing it yields a null
     * threshold and turns monitoring off.
     */
    private final Map<Integer, Point> presets = new HashMap<Integer, Point>() {{
        put(1, new Point(30, 5));
        put(2, new Point(30, 10));
        put(3, new Point(30, 15));
        put(4, new Point(50, 5));
        put(5, new Point(50, 10));
        put(6, new Point(50, 15));
        put(7, new Point(70, 5));
        put(8, new Point(70, 10));
        put(9, new Point(70, 15));
    }};
    /**
     * Byte count at the previous sample; the next tick measures its speed from this value.
     */
    private long lastRxBytes;
    private int mode;
    /**
     * Number of consecutive ticks below the speed threshold. Any fast tick or a replay resets it
     * to 0.
     */
    private int stallCount;
    private boolean paused;
    private Handler handler;

    public NetStatusPlugin() {
        setHostClass(PlayerActivity.class);
    }

    @Override
    public String pluginName() {
        return StringTable.getNetStatusPluginName();
    }

    @Override
    public int pluginVersion() {
        return 102;
    }

    @Override
    public SettingOption newSetting() {
        SettingOption option = new SettingOption(StringTable.getNetStatusSettingName());
        option.addItems(itemNames);
        return option;
    }

    @Override
    public boolean onSettingClicked(SettingOption option, int position) {
        String name = option.name;
        if (StringTable.getModeSettingName().equals(name)) {
            selectMode(position);
            return true;
        }
        return super.onSettingClicked(option, position);
    }

    private void selectMode(int position) {
        threshold = presets.get(position);
        // Any pending tick is removed before the new mode takes effect, so switching presets
        // leaves at most one tick queued.
        handler.removeMessages(4131);
        if (threshold == null) {
            this.mode = 0;
            lastRxBytes = 0L;
        } else {
            this.mode = position;
            // The baseline is taken now, so the first tick counts only the bytes received after
            // the selection.
            lastRxBytes = TrafficStats.getTotalRxBytes();
            handler.sendEmptyMessageDelayed(4131, 1024);
        }
        Storage.putInt(storageKey(StringTable.getModeStorageKey()), this.mode);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void displaySetting(ViewHolder holder, SettingOption option, int position) {
        String name = option.name;
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!StringTable.getNetStatusDisplayName().equals(name)) {
            return;
        }
        int selectedColor = Color.parseColor(StringTable.getHighlightColor());
        int normalColor = Color.parseColor(StringTable.getNormalColor());
        // Only the row for the current mode gets the marked text and the highlight colour. Other
        // rows only get the normal colour.
        boolean selected = this.mode == position;
        TextView view = (TextView) holder.getItemView();
        if (selected) {
            view.setText(StringTable.getSelectedPrefix() + option.getChildName(position) + StringTable.getSelectedSuffix());
            view.setTextColor(selectedColor);
        } else {
            view.setTextColor(normalColor);
        }
    }

    @Override
    public void onCreated(PlayerActivity activity, Bundle state) {
        super.onCreated(activity, state);
        init(activity);
        handler = new Handler(Looper.getMainLooper(), this);
        // Restores the saved mode, then selectMode reapplies its threshold and starts sampling.
        mode = Storage.getInt(storageKey(StringTable.getStoredModeKey()), 0);
        selectMode(mode);
    }

    @Override
    public void onResumed(PlayerActivity activity) {
        super.onResumed(activity);
        paused = false;
        if (mode > 0) {
            // Restarts the chain that onStopped cancelled; threshold is still set from the last
            // selection. A tick that onCreated queued is dropped, so only one chain runs.
            handler.removeMessages(4131);
            handler.sendEmptyMessageDelayed(4131, 1000);
        }
    }

    @Override
    public void onStopped(PlayerActivity activity) {
        super.onStopped(activity);
        paused = true;
        // Removing the queued tick here, together with the paused flag, keeps sampling stopped
        // while the activity is not visible.
        handler.removeMessages(4131);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 4131) {
            PlayerActivity context = getHost();
            // When paused, off or without a host, the tick is consumed but not reposted. The chain
            // then stays stopped until onResumed or selectMode starts it again.
            if (threshold != null && context != null && !paused) {
                long rxBytes = TrafficStats.getTotalRxBytes();
                // Bytes since the last tick divided by 1024. With ticks about 1 s apart this is
                // roughly KB/s: 61440 bytes, for example, gives 60.
                long speed = (rxBytes - lastRxBytes) / 1024L;
                int times = speed < threshold.x ? stallCount + 1 : 0;
                stallCount = times;
                // With preset 4, which is (50, 5), the sixth slow tick in a row triggers a replay
                // and resets the count.
                if (times > threshold.y) {
                    context.replay();
                    stallCount = 0;
                }
                lastRxBytes = rxBytes;
                handler.sendEmptyMessageDelayed(4131, 1000);
            }
            return true;
        }
        return false;
    }
}
