/*
 * Handles the message from the lane XML fetch. It always dismisses figure.progressDialog first,
 * then acts on the "req" value in the message data, which is 0 when the key is missing. For 2 it
 * reads the "url" link from holeLinks: null refreshes the figure, "0" shows the no-diagram toast,
 * and any other value is loaded in the WebView with PageLoadClient timing the load and
 * ProgressClient showing progress. Every other req value refreshes.
 */
package ralrolio.view.grade;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ralrolio.UI.tool.ToastUtil;
import ralrolio.view.R;

/*
 * 在解析lane文件客户端中，调用handleMessage()方法更新界面
 */
final class UrlLoadHandler extends Handler {
	final GolfFairwayFigure figure;

	UrlLoadHandler(GolfFairwayFigure figure) {
		super();
		this.figure = figure;
	}
	// 在handler处理消息队列中的下一条消息时调用该方法。
	@Override
	public final void handleMessage(Message msg) {
		int req = msg.getData().getInt("req");
		figure.progressDialog.dismiss();
		if (req == 2) {
			final String url = (String) figure.holeLinks.get("url");
			if (url == null) {
				// 图片链接为空
				figure.refresh();
				return;
			}
			else {
				if (url.equals("0")) {
					// 该球洞无球道示意图
					ToastUtil.showToastResId(figure,R.string.golfFairwayFigure_toast_noFairwayDiagram);
					return;
				}
			}
			figure.webView.setWebViewClient(new PageLoadClient(this));
			figure.webView.setWebChromeClient(new ProgressClient(this));
			figure.webView.zoomOut();
			Log.i("golf", url);
			// The suffix is joined with "&", so the url is expected to carry a query already, as
			// in "...?id=3" becoming "...?id=3&css=main".
			figure.webView.loadUrl(url+"&css=main");
		} else {
			// 解析lane.xml文件时发生错误
			figure.refresh();
		}
	}
}
