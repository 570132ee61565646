package b.a.c.a.a;

import android.app.Activity;

/**
 * Stand-in for the games sign-in base activity (not rebuilt here): sign-in succeeds at once and
 * nothing is sent anywhere. On start it reports c() when signed in, else d().
 */
public abstract class a_2 extends Activity {
    private final b helper = new b();

    /** Signed in. */
    public abstract void c();

    /** Sign-in failed or not signed in. */
    public abstract void d();

    @Override
    protected void onStart() {
        super.onStart();
        if (s()) {
            c();
        } else {
            d();
        }
    }

    /** Begins sign-in. */
    public void p() {
        helper.signedIn = true;
        c();
    }

    /** Signs out. */
    public void t() {
        helper.signedIn = false;
    }

    /** Whether signed in. */
    public boolean s() {
        return helper.signedIn;
    }

    /** The client that the games calls take. */
    public b q() {
        return helper;
    }

    /** The sign-in helper. */
    public b r() {
        return helper;
    }
}
