/*
 * Fetches a text listing over HTTP and writes its lines into one or more files under a per-app
 * download directory, which other code can get through invoke. The request starts either at app
 * start from a saved URL or from the URL typed into a dialog opened from the settings screen; both
 * paths set downloading and sourceUrl before calling HttpUtils.get with this as the callback.
 * onResponse then splits the body, creates files, and clears downloading. The dialog needs the
 * activity held between onCreated and onDestroyed, and its two checkboxes store their state
 * through onClick(View) as soon as they are clicked.
 */
package com.elrevik.diypi.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrevik.diypi.plugin.http.HttpCallback;
import com.elrevik.diypi.plugin.http.HttpUtils;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.settings.Settings;
import com.elrevik.diypi.storage.Storage;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.diypi.util.Utils;
import com.elrevik.invasion.Embrace;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.strings.StringTable;

public class SpecialTelecastDownload extends AbsSpecialPlugin implements DialogInterface.OnClickListener, HttpCallback,
        View.OnClickListener {

    public static final String METHOD_CUSTOM_TELECAST = "telecast";
    public static final String PLUGIN_NAME = "TelecastDownload";
    public static final String CONFIG_KEY_SOURCE = "url";

    /**
     * Set true just before each request and cleared by onResponse once it has handled a matching
     * response; while it is true, the settings click shows a busy toast instead of opening the
     * dialog.
     */
    private boolean downloading;
    /**
     * URL of the latest request; onResponse derives the default file name from it and stores it
     * after a successful write, and the dialog falls back to it when nothing is saved.
     */
    private String sourceUrl;
    /**
     * Only non-null between onCreated and onDestroyed; the dialog cannot be built without it.
     */
    private Activity activity;

    /**
     * Uses the app-specific external directory only when the current storage state equals the
     * expected one, otherwise a same-named subdirectory of internal storage; onResponse creates it
     * if it is missing.
     */
    private File getDownloadDir() {
        boolean mounted = StringTable.getExpectedStorageState().equals(Environment.getExternalStorageState());
        String path = StringTable.getDownloadDirName();
        return mounted ? context.getExternalFilesDir(path) : new File(context.getFilesDir(), path);
    }

    @Override
    public Object invoke(String method, Object... args) {
        if (method(StringTable.getInvokeMethodName()).equals(method)) {
            // The enabled flag defaults to true, so a missing value still returns the directory;
            // only a stored false yields null.
            if (!Storage.getBoolean(storageKey(StringTable.getDownloadEnabledKey()), true)) {
                return null;
            }
            return getDownloadDir();
        }
        return super.invoke(method, args);
    }


    @Override
    public void onAppInit(Application application) {
        super.onAppInit(application);
        String key = storageKey(StringTable.getInitEnabledKey());
        // The init flag defaults to false and the auto-start flag to true, so nothing is fetched
        // at start until the init flag has been stored as true.
        boolean ok = Storage.getBoolean(key, false) && Storage.getBoolean(storageKey(StringTable.getAutoStartKey()), true);
        if (ok) {
            sourceUrl = Storage.getString(storageKey(StringTable.getSourceUrlKey()), "");
            // The empty default fails the prefix check, so no request is made without a saved URL.
            ok = sourceUrl != null && sourceUrl.startsWith(StringTable.getSourcePrefix());
            if (ok) {
                downloading = true;
                HttpUtils.get(StringTable.getInitRequestTag(), sourceUrl, this);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == AlertDialog.BUTTON_POSITIVE) {
            Dialog dialogObj = (Dialog) dialog;
            // The field is found by the android.R.id.edit id that onSettingClicked gives it.
            String url = ((EditText) dialogObj.findViewById(android.R.id.edit)).getText().toString().trim();
            boolean urlOk = url != null && url.startsWith(StringTable.getInputPrefix());
            if (!urlOk) {
                toast(StringTable.getInvalidInputMessage());
                // The positive button dismisses the dialog after this listener returns, so it is
                // shown again after that, keeping the entered text for correction.
                new Handler(Looper.getMainLooper()).post(dialogObj::show);
            } else {
                downloading = true;
                // The decoded form is kept for naming and saving, while the request itself uses
                // the text as typed.
                sourceUrl = Uri.decode(url);
                HttpUtils.get(StringTable.getInputRequestTag(), url, this);
            }
        } else if (which == AlertDialog.BUTTON_NEUTRAL) {
            // The neutral button clears the saved URL and deletes the downloaded files; listFiles
            // gives null for a missing directory, and the loop stops at the first failed delete,
            // leaving later files in place.
            Storage.putString(storageKey(StringTable.getClearedUrlKey()), "");
            File[] files = getDownloadDir().listFiles();
            if (files != null) for (File f : files) {
                if (!f.delete()) break;
            }
            toast(StringTable.getClearedMessage());
        }
    }

    @Override
    public void onResponse(Object flag, String response) {
        // Responses with any other tag are ignored and leave downloading unchanged.
        if (!StringTable.getRequestTag().equals(flag)) {
            return;
        }
        if (TextUtils.isEmpty(response)) {
            toast(StringTable.getEmptyResponseMessage());
            downloading = false;
            return;
        }
        response = response.trim();
        boolean isDebug = Embrace.planet().isLoggable();

        BufferedWriter bw = null;
        try {
            Settings settings = Settings.get();
            // Default name is the text between the last start separator and the last end
            // separator; e.g. with them at 10 and 20 it is characters 11 to 19. If the end
            // separator is missing (-1) or comes before the start one, the whole tail after the
            // start separator is used; a missing start separator gives index -1, so the name
            // begins at 0.
            int slash = sourceUrl.lastIndexOf(StringTable.getNameStartSeparator());
            int question = sourceUrl.lastIndexOf(StringTable.getNameEndSeparator());
            if (question < slash) question = sourceUrl.length();
            String defaultName = sourceUrl.substring(slash + 1, question);
            final String ext = StringTable.getFileSuffix();
            File dir = getDownloadDir();
            // If the directory cannot be made, only a toast is shown: no file is written and the
            // saved URL is left as it was.
            if (!dir.exists() && !dir.mkdirs()) {
                toast(StringTable.getDirFailedMessage());
            } else {
                String[] array = response.split(StringTable.getLineSeparator());
                File file = null;
                // A line whose second field is the marker starts a new file; other lines go to the current one
                for (String content : array) {
                    if (isDebug) {
                        System.err.println(content);
                    }
                    String[] value = content.split(StringTable.getFieldSeparator());
                    // Lines with fewer than two fields are neither written nor able to start a
                    // file.
                    if (value.length < 2) {
                        continue;
                    }
                    boolean create = StringTable.getNewEntryMarker().equals(value[1]);
                    // A marker line closes the previous writer, may register its third field as an
                    // EPG URL, and names a new file from its first field; the marker line itself
                    // is not written.
                    if (create) {
                        if (bw != null) bw.close();
                        if (value.length > 2) {
                            String epg = value[2];
                            if (epg.startsWith(StringTable.getEpgUrlPrefix())) {
                                settings.addEpgUrl(epg);
                            }
                        }
                        file = resolveInDir(dir, value[0] + ext);
                        // Any existing file of that name is replaced by an empty one.
                        if (file.exists()) file.delete();
                        file.createNewFile();
                        bw = new BufferedWriter(new FileWriter(file));
                        continue;
                    }
                    // Lines that come before any marker line go to the file named from the URL;
                    // FileWriter truncates an existing file.
                    if (file == null) {
                        file = resolveInDir(dir, defaultName + ext);
                        bw = new BufferedWriter(new FileWriter(file));
                    }
                    bw.write(content);
                    bw.write(StringTable.getLineEnd());
                }
                // The success toast and the saved URL are reached only when every line was written
                // without an IOException.
                if (bw != null) bw.close();
                toast(StringTable.getSuccessMessage());
                Storage.putString(storageKey(StringTable.getSavedUrlKey()), sourceUrl);
            }
        } catch (IOException e) {
            // Files written before the failure stay on disk, and the URL is not saved.
            if (isDebug) e.printStackTrace();
            toast(StringTable.getWriteFailedMessage());
            // the file that was being written is closed too
            if (bw != null) try { bw.close(); } catch (IOException ignored) { }
        }
        // Reached after both the success and the IOException paths.
        downloading = false;
    }

    /**
     * Compares canonical paths so a name such as "../x" that resolves outside dir is rejected; the
     * trailing separator keeps a sibling like "dl2" from passing as a prefix match for "dl".
     */
    private static File resolveInDir(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) base = base + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    @Override
    public boolean onSettingClicked(SettingOption option, int position) {
        // Only the special option's child whose name equals the unit identifier opens the dialog;
        // everything else goes to the superclass.
        if (!isNotSpecial(option)) {
            String name = option.getChildName(position);
            if (StringTable.getUnitIdentifier().equals(name)) {
                if (activity == null || activity.isFinishing()) {
                    return false;
                }
                if (downloading) {
                    toast(StringTable.getBusyMessage());
                    return true;
                }
                int padding = Utils.dp2px(15);
                int margin = Utils.dp2px(5);
                LinearLayout root = new LinearLayout(activity);
                root.setOrientation(LinearLayout.VERTICAL);
                root.setPadding(padding, padding, padding, padding);
                EditText editText = new EditText(activity);
                root.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                editText.setId(android.R.id.edit);
                String urlKey = StringTable.getPreferenceKey();
                String saved = Storage.getString(storageKey(urlKey), "");
                // Prefill order: saved URL, then the configured value (which also replaces
                // sourceUrl), then the current sourceUrl.
                if (saved.isEmpty()) {
                    Object configured = getConfigs().get(urlKey);
                    if (configured != null) {
                        sourceUrl = String.valueOf(configured);
                    }
                    editText.setText(sourceUrl);
                } else {
                    editText.setText(saved);
                }
                editText.setHint(StringTable.getInputHint());

                // Checkbox text is blue while focused and black otherwise.
                ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_focused}, new int[]{-android.R.attr.state_focused}},
                        new int[]{Color.BLUE, Color.BLACK});

                CheckBox checkBox = new CheckBox(activity);
                // Checkbox clicks are stored right away through onClick(View), not when the
                // positive button is pressed.
                checkBox.setOnClickListener(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.END;
                params.setMargins(margin, margin, margin, margin);
                checkBox.setId(android.R.id.checkbox);
                boolean checked = Storage.getBoolean(storageKey(StringTable.getCheckBoxKey()), false);
                checkBox.setChecked(checked);
                checkBox.setText(StringTable.getCheckBoxLabel());
                CheckBox customBox = new CheckBox(activity);
                customBox.setOnClickListener(this);
                customBox.setId(android.R.id.custom);
                boolean customChecked = Storage.getBoolean(storageKey(StringTable.getCustomBoxKey()), true);
                customBox.setChecked(customChecked);
                customBox.setText(StringTable.getCustomBoxLabel());
                checkBox.setTextColor(colorStateList);
                customBox.setTextColor(colorStateList);
                root.addView(customBox, params);
                root.addView(checkBox, params);

                // Positive and neutral buttons both go to onClick(DialogInterface, int); the
                // negative button has no listener and just dismisses.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(StringTable.getDialogTitle()).setView(root)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(StringTable.getPositiveButtonText(), this)
                        .setNeutralButton(StringTable.getNeutralButtonText(), this)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // getButton returns the buttons only after show, so they are colored after it.
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.RED);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY);
                return true;
            }
        }
        return super.onSettingClicked(option, position);
    }

    @Override
    public boolean updateSetting(SettingOption so) {
        // Adds one item to the option and reports the option as updated.
        so.addItem(StringTable.getSettingItemName());
        return true;
    }

    @Override
    public void onCreated(PlayerActivity activity, Bundle savedInstanceState) {
        super.onCreated(activity, savedInstanceState);
        this.activity = activity;
    }

    @Override
    public void onDestroyed(PlayerActivity activity) {
        super.onDestroyed(activity);
        this.activity = null;
    }

    @Override
    public void onClick(View v) {
        // Each checkbox is matched by the id set in onSettingClicked; clicks on any other view are
        // ignored.
        int id = v.getId();
        if (id == android.R.id.checkbox) {
            CheckBox cb = (CheckBox) v;
            Storage.putBoolean(storageKey(StringTable.getCheckBoxSaveKey()), cb.isChecked());
        } else if (id == android.R.id.custom) {
            CheckBox cb = (CheckBox) v;
            Storage.putBoolean(storageKey(StringTable.getCustomBoxSaveKey()), cb.isChecked());
        }
    }

    @Override
    public String pluginName() {
        return StringTable.getPluginName();
    }

    @Override
    protected String prefixMethod() {
        return StringTable.getPrefixMethod();
    }

    @Override
    public int pluginVersion() {
        return 102;
    }

}
