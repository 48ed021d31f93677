// Stand-in for ijkplayer's player interface (a player engine, not served to this build).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
