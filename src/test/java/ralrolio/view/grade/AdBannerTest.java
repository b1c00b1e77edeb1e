/*
 * Checks that a touch on the scoring screen's ad banner starts BigImageActivity, and that its
 * embedded WebView loads the banner's click page from the local GolfServer.
 */
package ralrolio.view.grade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ralrolio.TestSupport.playingGroup;
import static ralrolio.TestSupport.startScore;
import static ralrolio.TestSupport.waitUntil;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ralrolio.ad.BigImageActivity;
import ralrolio.server.GolfServer;
import ralrolio.view.R;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

	@Test
	public void tappingTheScoreBannerOpensItsClickPage() throws Exception {
		playingGroup();
		Golf_score score = startScore(new Intent());
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN is enough to open the page.
		score.adView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent intent = shadowOf(score).getNextStartedActivity();
		assertEquals(BigImageActivity.class.getName(), intent.getComponent().getClassName());
		BigImageActivity image = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
		WebView page = (WebView) ((ViewGroup) image.findViewById(R.id.adview)).getChildAt(0);
		// The URL is loaded asynchronously, so the test waits for it. The expected URL is the base
		// that GolfServer.start() returns plus the page path.
		waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertEquals(GolfServer.start() + "upload/banner2.html", shadowOf(page).getLastLoadedUrl());
	}
}
