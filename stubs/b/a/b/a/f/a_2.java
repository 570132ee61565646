package b.a.b.a.f;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the games API (not rebuilt here): submitted scores and unlocked achievements are
 * kept in memory, by leaderboard and achievement, and nothing leaves the device.
 */
public final class a_2 {
    /** The leaderboards. */
    public static final class f {
        public static final Map<String, List<Long>> submitted = new HashMap<>();

        /** Submits a score to a leaderboard. */
        public static void a(b.a.c.a.a.b client, String leaderboardId, long score) {
            List<Long> scores = submitted.get(leaderboardId);
            if (scores == null) {
                scores = new ArrayList<>();
                submitted.put(leaderboardId, scores);
            }
            scores.add(score);
        }

        /** The intent that shows a leaderboard. */
        public static Intent b(b.a.c.a.a.b client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                    .putExtra("leaderboardId", leaderboardId);
        }
    }

    /** The achievements. */
    public static final class e {
        public static final Set<String> unlocked = new HashSet<>();

        /** Unlocks an achievement. */
        public static void a(b.a.c.a.a.b client, String achievementId) {
            unlocked.add(achievementId);
        }
    }
}
