/*
 * Shows short toasts through one shared Toast, reused while callers pass the same Context so a new
 * text replaces the current one instead of queueing; a different Context creates and remembers a
 * new Toast.
 */
package ralrolio.UI.tool;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private static Toast toast = null;
    private static Context lastContext = null;

    public static void showToastResId(Context context, int resId) {
        showToast(context, context.getResources().getString(resId));
    }

    public static void showToast(Context context, String text) {
        System.out.println("显示");
        if (lastContext == context) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            System.out.println("没有新创建");
        } else {
            System.out.println("创建了一个新的toast");
            lastContext = context;
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
