/*
 * Keeps app settings as strings in one private SharedPreferences file named preference, through
 * two private helpers that every method uses. Getters fall back to a fixed default when a key is
 * missing, and setters commit each write at once.
 */
package ralrolio.UI.tool;

import android.content.Context;
import android.content.SharedPreferences;

import ralrolio.database.PlayerData;

public final class PreferenceStore {
    public static String getFirstRun(Context ctx) {
        String firstRun = getPreference(ctx, "isfirst");
        if (firstRun == null) {
            return "0";
        }
        return firstRun;
    }

    public static void saveBestScore(Context ctx, PlayerData player) {
        String bestScore = getBestScore(ctx);
        int total = ScoreCalculator.totalStrokes(player);

        boolean validScore = true;
        // A round counts only if all of the first 18 holes are marked modified, so player.holes
        // needs at least 18 entries.
        for (int i = 0; i < 18; i++) {
            if (!player.holes[i].modified) {
                validScore = false;
                break;
            }
        }
        // A zero total is never stored.
        if (total != 0 && validScore) {
            String newScore = String.valueOf(total);
            // A score is stored only if no best exists, shown by the 无 marker, or it beats the
            // stored one; e.g. stored 85 and total 82 writes 82, while total 90 keeps 85.
            if (bestScore == null || bestScore.equals("无") || total < Integer.valueOf(bestScore).intValue()) {
                putPreference(ctx, "best", newScore);
            }
        }
        System.out.println("当前成绩：" + total + "最好成绩:" + getBestScore(ctx));
    }

    public static void saveBag(Context ctx, String value) {
        putPreference(ctx, "bag", value);
    }

    public static String getGuideVersion(Context ctx) {
        String version = getPreference(ctx, "isguide");
        if (version == null) {
            return "2.0";
        }
        return version;
    }

    public static void setFirstRun(Context ctx, String value) {
        putPreference(ctx, "isfirst", value);
    }

    public static String getBag(Context ctx) {
        String bag = getPreference(ctx, "bag");
        if (bag == null) {
            // Default bag when none is saved, as comma-separated club codes.
            return "1W,3W,5W,3i,4i,5i,6i,7i,8i,9i,10i,SW,AW,P";
        }
        return bag;
    }

    public static void setFirstMenu(Context ctx, String value) {
        putPreference(ctx, "isfirstmenu", value);
    }

    public static String getFirstMenu(Context ctx) {
        String value = getPreference(ctx, "isfirstmenu");
        if (value == null) {
            return "0";
        }
        return value;
    }

    private static void putPreference(Context ctx, String key, String value) {
        // commit writes synchronously before returning.
        SharedPreferences prefs = ctx.getSharedPreferences("preference", Context.MODE_PRIVATE);
        // A null from getSharedPreferences makes the write a no-op.
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    private static String getPreference(Context ctx, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences("preference", Context.MODE_PRIVATE);
        if (prefs != null) {
            // Missing keys yield null, which each public getter turns into its default.
            return prefs.getString(key, null);
        }
        return null;
    }

    private static String getBestScore(Context ctx) {
        String score = getPreference(ctx, "best");
        if (score == null) {
            // 无 marks that no best score exists yet, and saveBestScore tests for it.
            return "无";
        }
        return score;
    }
}
