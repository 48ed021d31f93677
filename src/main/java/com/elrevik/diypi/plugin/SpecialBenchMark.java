/*
 * Supplies channel logos for a player activity plugin and lets the user pick how they show. On
 * init it reads the hidden-flags value from Storage, submits itself to the shared AsyncTask pool
 * and fills a random colour palette. The background run builds two maps keyed by lowercase channel
 * name: one to asset image names and one to absolute file paths under an external directory, each
 * read from a config file or taken from bare file names. setBenchMark looks a channel up, trying
 * the external path before the asset, and shows the decoded bitmap or, in random mode, a rounded
 * letter tile. A settings dialog saves the mode and the hidden-flag bits back to Storage through
 * storageKey.
 */
package com.elrevik.diypi.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.settings.Settings;
import com.elrevik.diypi.storage.Storage;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.diypi.util.Utils;
import com.elrevik.diypi.widget.TextDrawable;
import com.elrevik.invasion.Embrace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import app.strings.decoder.StringDecryptor;

/**
 * Acts as its own Runnable for background loading, as the dialog's OK listener for saving the
 * mode, and as the checkboxes' click listener for saving the hidden flags.
 */
public abstract class SpecialBenchMark extends AbsSpecialPlugin implements Runnable,
        DialogInterface.OnClickListener, View.OnClickListener {

    private final static String CONF_NAME = "BenchMark";
    private static final String STORAGE_ITEM_SET = "hidden_channel_item";
    private static final String STORAGE_ACTIVE_MODE = "active_mode";

    /**
     * Radio buttons get mode plus 4132 (4132 to 4134) and checkboxes get 4132 minus their flag
     * (4131, 4130, 4128), so the two id ranges never overlap and each id maps back by subtraction.
     */
    protected static final int ID_OFFSET = 4132;
    protected static final int PARENT_ID = 2066;

    /**
     * Bit flags combined in hiddenChannel: name is 1, EPG is 2, player logo is 4, so all three set
     * gives 7.
     */
    protected static final int HIDDEN_NONE = 0;
    protected static final int HIDDEN_CHANNEL_NAME = 0x1;
    protected static final int HIDDEN_CHANNEL_EPG = 0x1 << 1;
    protected static final int HIDDEN_PLAYER_BENCH_MARK = 0x1 << 2;

    private static final boolean DEBUG_LOG = false;
    private static final boolean LOAD_BITMAP = false;

    /**
     * 该台标插件，对应的插件宿主名称
     */
    public final static String PLUGIN_NAME = "BenchMark";

    final public static String PLUGIN_IMPL_CLASS = "class";

    /**
     * 根据频道名称获得对应的台标
     */
    public final static String METHOD_SET_BM = "setBenchMark";

    /**
     * 台标是否处于启用状态
     */
    public final static String METHOD_IS_ACTIVE = "isBenchMarkActive";

    /**
     * Stored as the active mode, and also returned by setBenchMark to report what it actually
     * showed.
     */
    protected final static int MODE_NONE = 0x0;
    protected final static int MODE_MATCH = 0x1;
    protected final static int MODE_RANDOM = 0x2;

    private final Map<String, Bitmap> benchMarks = new ArrayMap<>();
    /**
     * Filled by run on a pool thread and read by setBenchMark, hence the synchronized wrappers;
     * keys are lowercase channel names, values are asset image names here and absolute file paths
     * in the external map.
     */
    private final Map<String, String> benchMarksAssets = Collections.synchronizedMap(new ArrayMap<>());
    private final Map<String, String> benchMarksExternal = Collections.synchronizedMap(new ArrayMap<>());
    /**
     * 128 opaque random colours; setBenchMark picks a slot from the channel name's hash, so a name
     * keeps the same colour until initBenchMark refills the array.
     */
    private final int[] colors = new int[128];
    /**
     * Starts at 15 and is replaced by 8dp in initBenchMark.
     */
    protected int radius = 15;

    protected int hiddenChannel;

    /**
     * Resolves the host class by name at construction; a missing class becomes a
     * NoClassDefFoundError, so the checked exception never leaves the constructor.
     */
    public SpecialBenchMark() {
        Class impl;
        try {
            impl = Class.forName(StringDecryptor.hostClassName());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

        setHostClass(impl);
    }

    @Override
    public boolean updateSetting(SettingOption parent) {
        // Adds one entry to the settings list; tapping it reaches onSettingClicked.
        parent.addItem(StringDecryptor.settingItemName());
        return true;
    }

    private Bitmap drawableToBitmap(final Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 从 assets 中的配置文件加载频道与台标的对应关系
     *
     * @param fileName conf file name
     * @return 是否加载完成
     */
    private boolean loadAssetsConfig(final String fileName) {
        // Each config line must split into exactly two parts, an image base name and a channel
        // list; other lines are skipped. Returns false on any exception, leaving entries already
        // added in the map, and true otherwise, even if no line matched.
        final Application app = Embrace.app();
        InputStream in;
        BufferedReader reader = null;
        try {
            in = app.getAssets().open(StringDecryptor.assetsConfigPathPrefix() + StringDecryptor.assetsConfigPathSuffix() + fileName);
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim(); // 去掉空格
                String[] name = line.split(StringDecryptor.assetsConfigLineSeparator());
                if (name.length != 2) {
                    continue;
                }

                // The configured suffix is appended to the base name to form the asset file name.
                String bmName = name[0] + StringDecryptor.assetsConfigImageSuffix();
                String[] channelName = name[1].split(StringDecryptor.assetsConfigChannelSeparator());
                if (channelName.length == 0) {
                    continue;
                }

                // The bitmap is decoded only to check that the image is usable; the map keeps the
                // name, and setBenchMark decodes it again on each call.
                final Bitmap bm = loadBitmapAssets(bmName);
                if (null == bm) {
                    continue;
                }

                for (int i = 0; i < channelName.length; i++) {
                    final String cn = channelName[i];
                    if (!cn.isEmpty()) {
                        // Lowercasing here and in setBenchMark makes lookups case-insensitive; a
                        // channel listed twice keeps the image from the later line.
                        benchMarksAssets.put(cn.toLowerCase(), bmName);
                    }
                }
            }
        } catch (Exception e) {
            if (Embrace.planet().isLoggable()) {
                e.printStackTrace();
            }
            // Returning false makes loadBenchMarkFromAssets fall back to mapping plain file names.
            return false;
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignored
                }
            }

        }

        return true;
    }

    /**
     * 从 assets 加载内置台标
     */
    private void loadBenchMarkFromAssets() {
        // Runs in two passes: if the config file is listed and loads, it alone defines the
        // mapping; otherwise each other listed file is mapped by its own name.
        final Application app = Embrace.app();

        try {
            String[] files = app.getAssets().list(StringDecryptor.assetsListPath());

            if (files != null) {
                String confName = StringDecryptor.assetsConfigNamePrefix() + StringDecryptor.assetsConfigNameSuffix();
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i];
                    // If the config loads only partly and returns false, the file-name pass still
                    // runs and adds to those entries.
                    if (confName.equals(fileName) && loadAssetsConfig(fileName)) {
                        return;
                    }
                }
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i];
                    if (confName.equals(fileName)) {
                        continue;
                    }
                    // lastIndexOf keeps everything before the last mark as the channel key. With
                    // pos of 0 or -1 (the name starts with the mark or lacks it) the whole file
                    // name is used.
                    int pos = fileName.lastIndexOf(StringDecryptor.assetsImageNameMark());
                    String channel = pos > 0 ? fileName.substring(0, pos) : fileName;
                    benchMarksAssets.put(channel.toLowerCase(), fileName);
                }
            }
        } catch (IOException e) {
            if (Embrace.planet().isLoggable()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从外部目录加载台标
     */
    private void loadBenchMarkFromExternal(final String root) {
        // Nothing is loaded when the root is empty or null, or when the directory is missing or is
        // a plain file.
        if (TextUtils.isEmpty(root)) {
            return;
        }
        final File extDir = new File(root, StringDecryptor.externalDirName());
        if (!extDir.exists() || extDir.isFile()) {
            return;
        }

        final File config = new File(extDir, StringDecryptor.externalConfigName());
        // Without a config file, every entry in the directory is mapped by its name instead.
        if (!config.exists()) {
            dealWithImageName(extDir);
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(config));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim(); // 去掉空格
                String[] name = line.split(StringDecryptor.externalConfigLineSeparator());
                if (name.length != 2) {
                    continue;
                }

                String bmName = name[0] + StringDecryptor.externalConfigImageSuffix();
                String[] channelName = name[1].split(StringDecryptor.externalConfigChannelSeparator());
                if (channelName.length == 0) {
                    continue;
                }

                // Image names resolve relative to the external directory, and the map stores the
                // absolute path so setBenchMark can open it directly.
                final File bmFile = new File(extDir, bmName);
                final Bitmap bm = loadBitmapExternal(bmFile);
                if (null == bm) {
                    continue;
                }

                for (int i = 0; i < channelName.length; i++) {
                    final String cn = channelName[i];
                    if (!cn.isEmpty()) {
                        benchMarksExternal.put(cn.toLowerCase(), bmFile.getAbsolutePath());
                    }
                }
            }
        } catch (IOException e) {
            if (Embrace.planet().isLoggable()) {
                e.printStackTrace();
            }
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignored
                }
            }

        }
    }

    private void dealWithImageName(File dir) {
        // listFiles returns null when the path cannot be listed; that case and an empty directory
        // add nothing.
        File[] files = dir.listFiles();
        if (null == files || files.length == 0) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String fileName = file.getName();
            int pos = fileName.lastIndexOf(StringDecryptor.externalImageNameMark());
            // Same naming rule as the asset fallback: the part before the last mark, or the whole
            // name when pos is not positive.
            String channel = pos > 0 ? fileName.substring(0, pos) : fileName;
            benchMarksExternal.put(channel.toLowerCase(), file.getAbsolutePath());
        }
    }

    private void debugLog(String message) {
    }

    /**
     * 加载指定名称的内置台标
     *
     * @param channel 台标文件名
     */
    private Bitmap loadBitmapAssets(String channel) {
        Bitmap bm;
        // A null name (an unmapped channel) is concatenated as the text null. Any open or decode
        // failure yields null, and decodeStream also returns null for data it cannot decode.
        try (InputStream in = context.getAssets().open(StringDecryptor.bitmapAssetsPathPrefix() + StringDecryptor.bitmapAssetsPathSuffix() + channel)) {
            bm = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bm = null;
            if (Embrace.planet().isLoggable()) {
                e.printStackTrace();
            }
        }

        return bm;
    }

    /**
     * 加载外置台标
     */
    private Bitmap loadBitmapExternal(File file) {
        Bitmap bm;
        // try-with-resources closes the stream on both success and failure; the result is null
        // when the file is missing or undecodable.
        try (InputStream in = new FileInputStream(file)) {
            bm = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bm = null;
            if (Embrace.planet().isLoggable()) {
                e.printStackTrace();
            }
        }

        return bm;
    }

    int getBenchMarkMode() {
        // Falls back to MODE_NONE when nothing has been stored.
        return Storage.getInt(storageKey(StringDecryptor.activeModeReadKey()), MODE_NONE);
    }

    @Override
    public void init(Activity activity) {
        // Casts to PlayerActivity, so any other Activity type throws ClassCastException.
        init((PlayerActivity) activity);
    }

    @Override
    public void init(PlayerActivity activity) {
        super.init(activity);

        initBenchMark(colors);
    }

    protected void initBenchMark(int[] colors) {

        // Reloads the hidden flags each time so the settings dialog reflects the stored bits.
        hiddenChannel = Storage.getInt(storageKey(StringDecryptor.hiddenChannelReadKey()), HIDDEN_NONE);

        // Loading is not awaited, so setBenchMark can run while the maps are still empty and then
        // shows the letter tile or hides the view. run never reads colors, so filling them
        // afterwards is fine.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this);
        Random rd = new Random();
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.argb(0xff, rd.nextInt(256), rd.nextInt(256), rd.nextInt(256));
        }

        // Corner radius for the random letter tiles.
        radius = Utils.dp2px(8);
    }

    @Override
    protected String prefixMethod() {
        return StringDecryptor.methodPrefix();
    }

    @Override
    public void onCreated(Activity activity, Bundle savedInstanceState) {
        onCreated((PlayerActivity) activity, savedInstanceState);
    }

    @Override
    public void onCreated(PlayerActivity activity, Bundle savedInstanceState) {
        super.onCreated(activity, savedInstanceState);
        // init runs after the base onCreated, so maps, flags and colours are rebuilt on every
        // create.
        init(activity);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onSettingClicked(SettingOption p, final int position) {
        final PlayerActivity activity = getHost();
        // Returns false without showing anything when the host is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        int gap = Utils.dp2px(5);
        int padding = Utils.dp2px(15);
        int lineWidth = Utils.dp2px(1);

        ScrollView scroll = new ScrollView(activity);
        scroll.setVerticalScrollBarEnabled(false);

        // The dialog is shown before its content is built; views added to scroll later still
        // appear because scroll is already the dialog's view. OK routes to
        // onClick(DialogInterface), while Cancel only closes, because checkbox changes were
        // already saved on each click.
        new AlertDialog.Builder(activity).setTitle(StringDecryptor.settingDialogTitle()).setView(scroll).
                setNegativeButton(android.R.string.cancel, null).
                setPositiveButton(android.R.string.ok, this).create().show();

        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(lineWidth, Color.LTGRAY);
        bg.setCornerRadius(padding);

        LinearLayout parent = new LinearLayout(activity);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setPadding(padding, padding, padding, padding);
        scroll.addView(parent);

        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(RadioGroup.HORIZONTAL);
        group.setGravity(Gravity.CENTER);
        group.setBackground(bg);
        // onClick(DialogInterface) finds the group through this id.
        group.setId(PARENT_ID);
        group.setPadding(gap, gap, gap, gap);
        parent.addView(group);

        // Text is blue while focused and black otherwise.
        int[][] states = new int[2][];
        states[0] = new int[]{
                android.R.attr.state_focused
        };
        states[1] = new int[]{
                -android.R.attr.state_focused
        };
        int[] colors = new int[]{
                Color.BLUE, Color.BLACK
        };
        ColorStateList csl = new ColorStateList(states, colors);

        int[] ids = new int[]{
                MODE_NONE, MODE_MATCH, MODE_RANDOM
        };
        String[] labels = new String[]{
                StringDecryptor.modeNoneLabel(), StringDecryptor.modeMatchLabel(), StringDecryptor.modeRandomLabel()

        };
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(gap, gap, gap, gap);
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            RadioButton item = new RadioButton(activity);
            // For example MODE_RANDOM (2) gets id 4134.
            item.setId(id + ID_OFFSET);

            item.setTextColor(csl);
            item.setText(labels[i]);
            group.addView(item, layoutParams);
        }

        // An empty TextView used as a spacer between the two sections.
        parent.addView(new TextView(activity));

        LinearLayout panel = new LinearLayout(activity);
        panel.setBackground(bg);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);

        TextView text = new TextView(activity);
        text.setText(StringDecryptor.hiddenOptionsHint());
        text.setTextColor(Color.BLACK);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        panel.addView(text, layoutParams);

        parent.addView(panel);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(gap, gap, gap, gap);
        panel.addView(box);

        CheckBox channelHidden = new CheckBox(activity);
        channelHidden.setText(StringDecryptor.hideNameLabel());
        channelHidden.setTextColor(csl);
        channelHidden.setOnClickListener(this);
        // Id 4131; onClick(View) recovers flag 1 as 4132 minus the id.
        channelHidden.setId(ID_OFFSET - HIDDEN_CHANNEL_NAME);

        CheckBox epgHidden = new CheckBox(activity);

        epgHidden.setText(StringDecryptor.hideEpgLabel());
        epgHidden.setTextColor(csl);
        epgHidden.setOnClickListener(this);
        epgHidden.setId(ID_OFFSET - HIDDEN_CHANNEL_EPG);

        box.addView(channelHidden, layoutParams);
        box.addView(epgHidden, layoutParams);

        CheckBox playerHidden;
        // The player-logo checkbox exists only when the host layout has a view with
        // android.R.id.icon.
        View view = activity.findViewById(android.R.id.icon);
        if (view != null) {
            playerHidden = new CheckBox(activity);
            playerHidden.setText(StringDecryptor.hidePlayerLabel());
            playerHidden.setTextColor(csl);
            playerHidden.setOnClickListener(this);
            playerHidden.setId(ID_OFFSET - HIDDEN_PLAYER_BENCH_MARK);
            playerHidden.setChecked((hiddenChannel & HIDDEN_PLAYER_BENCH_MARK) != 0);
            box.addView(playerHidden, layoutParams);
        }

        // Selects the radio whose id equals the stored mode plus the offset.
        group.check(getBenchMarkMode() + ID_OFFSET);
        channelHidden.setChecked((hiddenChannel & HIDDEN_CHANNEL_NAME) != 0);
        epgHidden.setChecked((hiddenChannel & HIDDEN_CHANNEL_EPG) != 0);

        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        debugLog(StringDecryptor.dialogClickLog());
        if (dialog instanceof Dialog) {
            // Looks the group up by PARENT_ID, since the listener gets no direct reference to it.
            View parent = ((Dialog) dialog).findViewById(PARENT_ID);
            debugLog(StringDecryptor.dialogParentLog() + parent);
            if (parent instanceof RadioGroup) {
                int checkId = ((RadioGroup) parent).getCheckedRadioButtonId();
                debugLog(StringDecryptor.checkedIdLogPrefix() + checkId + StringDecryptor.checkedIdLogSeparator() + (checkId - ID_OFFSET));
                // Subtracting the offset recovers the mode, for example 4133 gives MODE_MATCH.
                setBenchMarkMode(checkId - ID_OFFSET);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Accepts ids from 4128 to 4131, the range of the three checkbox ids. For example id 4130
        // gives flag 2 (EPG).
        if (id <= (ID_OFFSET - HIDDEN_CHANNEL_NAME) && id >= (ID_OFFSET - HIDDEN_PLAYER_BENCH_MARK)) {
            CheckBox box = (CheckBox) v;
            int flag = ID_OFFSET - id;
            if (box.isChecked()) {
                hiddenChannel |= flag;
            } else {
                // The box was checked, so its bit was set, and XOR clears it; the new value is
                // saved right away.
                hiddenChannel ^= flag;
            }
            Storage.putInt(storageKey(StringDecryptor.hiddenChannelWriteKey()), hiddenChannel);
        }

    }

    @Override
    public void run() {
        // Assets load before the external directory; both write to separate maps, so the order
        // does not change lookups.
        loadBenchMarkFromAssets();
        loadBenchMarkFromExternal(Settings.get().getExternalDir());
    }

    void setBenchMarkMode(int mode) {
        Storage.putInt(storageKey(StringDecryptor.activeModeWriteKey()), mode);

        // Turning a mode on while both maps are empty reloads them, which also refills the colours
        // and rereads the flags.
        if (mode > 0 && benchMarksExternal.isEmpty() && benchMarksAssets.isEmpty()) {
            initBenchMark(colors);
        }
    }

    protected int setBenchMark(ImageView thumb, String channelName, int index) {

        // An index of -1 forces random mode even when logos are off. The return value says what
        // was shown: MODE_NONE (hidden), MODE_MATCH (bitmap) or MODE_RANDOM (letter tile).
        int mode = getBenchMarkMode();
        if (index == -1 && MODE_NONE == mode) {
            mode = MODE_RANDOM;
        }
        if (mode == MODE_NONE) {
            thumb.setVisibility(View.GONE);
            return MODE_NONE;
        }
        Bitmap bm;
        String path;

        // do-while(false) lets break skip the asset lookup once an external bitmap decodes; a
        // mapped external file that fails to decode still falls through to the assets.
        do {
            String key = channelName.toLowerCase();
            if (null != (path = benchMarksExternal.get(key))) {
                if (null != (bm = loadBitmapExternal(new File(path)))) {
                    break;
                }
            }

            bm = loadBitmapAssets(benchMarksAssets.get(key));
        } while (false);

        if (bm == null) {
            // Anything but MODE_MATCH draws a tile. For "news" the letter is "N" and the colour is
            // colors[abs(hash) % 128]; an empty name throws at charAt(0).
            if (mode != MODE_MATCH) {
                int hash = channelName.hashCode();
                String code = String.valueOf(channelName.charAt(0)).toUpperCase();
                int color = colors[Math.abs(hash) % colors.length];
                TextDrawable.Builder builder = TextDrawable.builder();
                setRandomDrawableSize(builder);
                thumb.setImageDrawable(builder.buildRoundRect(code, color, radius));
                thumb.setVisibility(View.VISIBLE);
                return MODE_RANDOM;
            } else {
                thumb.setVisibility(View.GONE);
                return MODE_NONE;
            }
        } else {
            thumb.setVisibility(View.VISIBLE);
            thumb.setImageBitmap(bm);
            return MODE_MATCH;
        }
    }

    /**
     * Empty by default; subclasses can size the builder before the tile is built.
     */
    protected void setRandomDrawableSize(TextDrawable.Builder builder) {
    }

    boolean isBenchMarkActive() {
        // True for both MODE_MATCH and MODE_RANDOM.
        return getBenchMarkMode() != MODE_NONE;
    }

    @Override
    public String pluginName() {

        return StringDecryptor.pluginNamePrefix() + StringDecryptor.pluginNameMiddle() + StringDecryptor.pluginNameSuffix();
    }

    @Override
    public Object invoke(String method, Object... args) {

        Object result;
        // Only the active-state query is answered here; every other method name goes to the base
        // class.
        if (method(StringDecryptor.isActiveMethodName()).equals(method)) {
            result = isBenchMarkActive();
        } else {
            result = super.invoke(method, args);
        }
        return result;
    }
}
