// Stand-in for the host app's menu group (not part of this project): a named list of item names.
package core.engine.component;

import java.util.ArrayList;

public class MenuGroup {
    public String name;
    public final ArrayList<String> items = new ArrayList<>();
}
