// Stand-in for the host app's programme guide data (not part of this project).
package base.lib.common;

public class TelecastData {
    public static class Item {
    }
}
