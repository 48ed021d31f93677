// Stand-in for the host app's channel list adapter (not part of this project): z is the holder of
// one channel row, a_3 the row's view.
package b.l.c;

import android.view.View;

public class s {
    public static class z {
        public final View a_3;

        public z(View a_3) {
            this.a_3 = a_3;
        }
    }
}
