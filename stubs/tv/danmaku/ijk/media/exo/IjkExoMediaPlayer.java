// Stand-in for ijkplayer's Exo-based player (a player engine, not served to this build).
package tv.danmaku.ijk.media.exo;

import android.content.Context;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkExoMediaPlayer implements IMediaPlayer {
    public IjkExoMediaPlayer(Context context) {
    }
}
