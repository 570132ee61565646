package b.a.c.a.a;

/**
 * Stand-in for the sign-in helper and its games client: it holds the sign-in state and the number
 * of automatic sign-in attempts.
 */
public class b {
    boolean signedIn;
    int maxAutoSignInAttempts = 3;

    /** Sets the number of automatic sign-in attempts. */
    public void y(int attempts) {
        maxAutoSignInAttempts = attempts;
    }
}
