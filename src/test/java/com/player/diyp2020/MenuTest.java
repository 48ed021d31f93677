/*
 * Checks under Robolectric how the menu hooks of Diyp change the host's menu. The host starts with
 * three groups, and the hooks add items and new groups. displayMenu restyles the net-status rows,
 * menu clicks reach the plug-ins, and createPlayer follows the chosen decoder and the activity's
 * life.
 */
package com.player.diyp2020;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevik.diypi.storage.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import core.engine.component.MenuAdapter;
import core.engine.component.MenuGroup;
import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * A header group with one item, a codec group with two items, and a header group with no
     * items.
     */
    private final TestHost host = new TestHost(TestHost.group("headerName", "about"),
            TestHost.group("mediaCodecSettingName", "system", "ijk"), TestHost.group("headerName"));

    @Test
    public void menuCreateAddsThePluginsGroupsAndItems() {
        // The header item is put before the group's existing entries, while the codec item is
        // added after them.
        assertEquals(Arrays.asList("headerItem", "about"), host.groups.get(0).items);
        assertEquals(Arrays.asList("system", "ijk", "codecItemName"), host.groups.get(1).items);
        // an empty header group gets no header item
        assertTrue(host.groups.get(2).items.isEmpty());
        // The plug-ins add a net-status group of ten items and a further group of two
        // settingItemName entries.
        assertEquals(10, host.named("netStatusSettingName").items.size());
        assertEquals(Arrays.asList("settingItemName", "settingItemName"), host.named("扩展菜单").items);
    }

    private TextView display(MenuGroup group, int position) {
        // Builds a row as the adapter would, with the item text already set, so displayMenu can
        // rewrite it.
        TextView row = new TextView(host.activity);
        row.setText(group.items.get(position));
        host.diyp.displayMenu(new MenuAdapter(group), new MenuAdapter.Holder(row), position);
        return row;
    }

    @Test
    public void displayMenuMarksTheChosenMode() {
        MenuGroup netStatus = host.named("netStatusSettingName");
        // Choosing item 4 makes its row read [presetItem4] in 0xFFFF9800, while the other rows
        // keep their plain text in white.
        host.click(netStatus.name, 4);
        TextView chosen = display(netStatus, 4);
        TextView other = display(netStatus, 1);
        assertEquals("[presetItem4]", chosen.getText().toString());
        assertEquals(0xFFFF9800, chosen.getCurrentTextColor());
        assertEquals("presetItem1", other.getText().toString());
        assertEquals(0xFFFFFFFF, other.getCurrentTextColor());
        // other groups' rows are left alone
        assertEquals("about", display(host.groups.get(0), 1).getText().toString());

        // Displaying the same row again keeps the ViewHolder already stored in its tag.
        Object holder = chosen.getTag(R.id.id00d7);
        assertNotNull(holder);
        host.diyp.displayMenu(new MenuAdapter(netStatus), new MenuAdapter.Holder(chosen), 4);
        assertSame(holder, chosen.getTag(R.id.id00d7));
    }

    @Test
    public void menuClicksReachThePlugins() {
        host.click("netStatusSettingName", 4);
        // The position that was clicked is stored as the net-status mode.
        assertEquals(4, Storage.getInt("Shw.NetStatus.mode", 0));
        AlertDialog telecast = host.special(0);
        assertTrue(telecast.isShowing());
        assertNotNull(telecast.findViewById(android.R.id.edit));
        AlertDialog logos = host.special(1);
        assertTrue(logos.isShowing());
        // The two special dialogs differ: only the logo dialog has the radio group, and only the
        // telecast dialog has the edit field.
        assertNotNull(logos.findViewById(2066));
        assertNull(logos.findViewById(android.R.id.edit));
    }

    @Test
    public void createPlayerGivesExoOnceTheCodecItemIsChosen() {
        // Null, meaning the app's own player, until decoder 2 is selected. Then only type 0 gets
        // an IjkExoMediaPlayer, and destroying the activity brings back null.
        assertNull(host.diyp.createPlayer(0));
        host.activity.selectDecoder(2);
        assertTrue(host.diyp.createPlayer(0) instanceof IjkExoMediaPlayer);
        assertNull(host.diyp.createPlayer(1));
        host.controller.pause().stop().destroy();
        assertNull(host.diyp.createPlayer(0));
    }
}
