// Stand-in for the host app's menu list adapter (not part of this project): the group it shows and
// the holder of one row.
package core.engine.component;

import android.widget.TextView;

public class MenuAdapter {
    public final MenuGroup group;

    public MenuAdapter(MenuGroup group) {
        this.group = group;
    }

    public static class Holder {
        public final TextView textView;

        public Holder(TextView textView) {
            this.textView = textView;
        }
    }
}
