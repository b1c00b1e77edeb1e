/*
 * Sends one message through GolfApi.reportError on its own thread, started by
 * ScoreValidator.postMessage, so the caller does not wait; any exception is printed and dropped.
 */
package ralrolio.UI.tool;

import ralrolio.golf.GolfApi;

public final class AsyncSendTask extends Thread {
    String message;
    final ScoreValidator owner;

    public AsyncSendTask(ScoreValidator owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            GolfApi.reportError(message);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
