// Stand-in for the host app's menu click (not part of this project): the groups shown, and the
// group and child that the host recorded as clicked.
package core.engine.component;

import java.util.List;

public class MenuChild {
    public static int groupIndex;
    public static int childIndex;

    public final List<MenuGroup> groups;

    public MenuChild(List<MenuGroup> groups) {
        this.groups = groups;
    }
}
