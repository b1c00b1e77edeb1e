package ralrolio.view.grade;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler {
	final GolfFairwayFigure figure;

	FinishHandler(GolfFairwayFigure figure) {
		super();
		this.figure = figure;
	}

	@Override
	public final void handleMessage(Message message) {
		// LoadTimeoutTask reports a failed or timed-out load as what = 1; any other value is ignored.
		if (message.what == 1) {
			figure.refresh();
		}
	}
}
