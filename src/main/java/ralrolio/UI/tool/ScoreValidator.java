/*
 * Checks club and player score data against format rules. Each check stops at the first problem,
 * reports it with postMessage, which prints the text and sends it to GolfApi.reportError on a new
 * AsyncSendTask thread, and returns false. showErrorDialog offers a confirm button wired to
 * HomeDialogListener, which refreshes the activity.
 */
package ralrolio.UI.tool;

import android.app.AlertDialog;
import android.content.Context;

import ralrolio.database.Club;
import ralrolio.database.CourseSection;
import ralrolio.database.GolfDatabase;
import ralrolio.database.HoleScore;
import ralrolio.database.PlayerData;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class ScoreValidator {
    public static boolean matchesPattern(String text, String pattern) {
        // The pattern is compiled on each call and must match the whole text.
        return Pattern.compile(pattern).matcher(text).matches();
    }

    public static boolean hasDuplicates(String[] items) {
        Set unique = new HashSet();
        for (String item : items) {
            unique.add(item);
        }
        System.out.println(unique.size() + ".." + items.length);
        // Example: {a, b, a} gives a set of 2 against length 3, so true; an empty array gives
        // false.
        return unique.size() != items.length;
    }

    public final void showErrorDialog(Context ctx) {
        new AlertDialog.Builder(ctx).setTitle("提示").setMessage("数据有误，返回首页?").setPositiveButton("确定", new HomeDialogListener(this, ctx)).show();
    }

    public final void postMessage(String message) {
        System.out.println(message);
        new AsyncSendTask(this, message).start();
    }

    public final boolean checkHoleRecords(Club club) {
        for (Map.Entry section : (Set<Map.Entry>) club.sections.entrySet()) {
            for (Map.Entry record : (Set<Map.Entry>) ((CourseSection) section.getValue()).scores.entrySet()) {
                HoleScore score = (HoleScore) record.getValue();

                String shotData = GolfDatabase.joinArray(score.shotDetails);
                // Length is checked first, so the pattern only sees records with exactly five
                // entries; both failures send the same message.
                if (score.shotDetails.length != 5) {
                    postMessage("编号是" + score.playerName + "洞下的梯台数据必须为5个，不符合数据规范。");
                    return false;
                }
                // The pattern allows five pieces, each an optional minus sign with digits, or a
                // comma followed by an optional minus and at least one digit.
                if (!matchesPattern(shotData, "^((-[0-9]*)|([0-9]*)|(,-[0-9]{1,})|(,[0-9]{1,})){5}$")) {
                    postMessage("编号是" + score.playerName + "洞下的梯台数据必须为5个，不符合数据规范。");
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean checkScoreRecord(PlayerData data) {
        // The joined string starts from hole 0; the loop appends each later score after a comma,
        // and [0-9]* also accepts an empty score, so 4, 3 and empty give 4,3,.
        String parStr = data.holes[0].score;
        boolean parValid = true;
        for (int i = 1; i < data.holes.length; i++) {
            if (data.holes[i].score != null
                && Pattern.compile("[0-9]*")
                .matcher(data.holes[i].score)
                .matches()) {
                parStr = parStr + "," + data.holes[i].score;
            } else {
                postMessage("编号是" + data.handicap + "的标准杆数据必须为18个，不符合数据规范");
                parValid = false;
                break;
            }
        }
        // This runs only when every later score passed the loop's digit test.
        if (parValid && !matchesPattern(parStr, "^([0-9]*){1}|([0-9]*){1}(,[0-9]*){1,}$")) {
            postMessage("编号是" + data.handicap + "的标准杆格式不符合数据格式规范");
            parValid = false;
        }
        if (parValid) {
            String totalsStr = GolfDatabase.joinArray(data.totals);
            System.out.println(totalsStr);
            boolean totalValid = data.totals != null && data.totals.length == 3;
            if (!totalValid) {
                postMessage("编号是" + data.handicap + "的成绩的计算总和数据不能大于3个");
            }
            return totalValid;
        }
        return false;
    }

    public final boolean checkRecordCounts(Club club) {
        for (Map.Entry section : (Set<Map.Entry>) club.sections.entrySet()) {
            CourseSection course = (CourseSection) section.getValue();
            // A section passes only with 9 or 18 hole records; e.g. 10 fails and names the section
            // code.
            if (course.scores.size() != 18
                && course.scores.size() != 9) {
                postMessage("编号是" + course.sectionCode + "场次下的洞记录条数有误");
                return false;
            }
        }
        return true;
    }
}
