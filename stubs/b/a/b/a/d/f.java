package b.a.b.a.d;

import android.content.Context;

/**
 * Stand-in for the play-services availability check: always 0, available.
 */
public final class f {
    public static int o(Context context) {
        return 0;
    }
}
