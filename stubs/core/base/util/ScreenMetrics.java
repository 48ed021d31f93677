// Stand-in for the host app's screen metrics (not part of this project): the channel icon's size
// in pixels.
package core.base.util;

public class ScreenMetrics {
    public static int iconSize = 72;
}
