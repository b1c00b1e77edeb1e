/*
 * Tests the ads on the home menu, Topmenu, against a local GolfServer whose base URL is passed
 * through the golf.ads system property. The topmenu helper builds the activity, waits for the
 * AdLoadThread it started, and then drains the main looper so the UI updates that thread posted
 * land before any assert. Robolectric has no web engine, so the tests call the shadowed
 * WebChromeClient and WebViewClient themselves to report page progress or load errors. They then
 * advance the looper clock so delayed visibility changes run.
 */
package ralrolio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralrolio.TestSupport.startServer;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ralrolio.server.GolfServer;
import ralrolio.view.R;
import ralrolio.view.Topmenu;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

	/** The home menu with golf.ads at base; returns once its banner's load thread is done. */
	private static Topmenu topmenu(String base) throws Exception {
		startServer();
		// The property is set before setup(), so each menu picks up the base URL it is given, as
		// the second half of the first test shows.
		System.setProperty("golf.ads", base);
		Topmenu menu = Robolectric.buildActivity(Topmenu.class).setup().get();
		// Load threads are found by type among all live threads, and each join is capped at 5 s so
		// a hung request cannot stall the test.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof AdLoadThread) {
				thread.join(5000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	@Test
	public void adsLoadTheirPagesFromTheStandInAndAMissingPageLeavesThePlaceholder() throws Exception {
		String server = GolfServer.start();
		Topmenu menu = topmenu(server);
		AdView banner = (AdView) menu.findViewById(R.id.ad);
		assertEquals(server + "upload/AD-f4-qbanner/ccp.html", shadowOf(banner.webView).getLastLoadedUrl());
		// The page reaches full progress (Robolectric has no web engine to report it).
		shadowOf(banner.webView).getWebChromeClient().onProgressChanged(banner.webView, 100);
		FullAdView full = (FullAdView) menu.findViewById(R.id.fullad);
		// The full-screen ad loads a sibling page from the same upload folder as the banner.
		assertEquals(server + "upload/AD-f4-qbanner/ccpdt.html", shadowOf(full).getLastLoadedUrl());
		shadowOf(full).getWebChromeClient().onProgressChanged(full, 100);
		// One second of looper time lets the delayed callbacks run: both ads are then shown and
		// the full_ad_bg close button is hidden again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, banner.webView.getVisibility());
		assertEquals(View.VISIBLE, full.getVisibility());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.full_ad_bg).getVisibility());

		// The stand-in has no page under its video path: the HEAD check gets 404.
		banner = (AdView) topmenu(server + "golf/video/android/").findViewById(R.id.ad);
		assertNull(shadowOf(banner.webView).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, banner.webView.getVisibility());
		// With no page loaded, the banner keeps the R.drawable.banner resource as its background.
		assertEquals(R.drawable.banner, shadowOf(banner.getBackground()).getCreatedFromResId());
	}

	@Test
	public void tappingTheHomeBannerOpensTheRawVideo() throws Exception {
		Topmenu menu = topmenu(GolfServer.start());
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, and that alone starts VideoActivity; the started intent is
		// then used to build the activity and check that it plays R.raw.video.
		menu.findViewById(R.id.ad).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		assertEquals("android.resource://ralrolio.view/" + R.raw.video,
				shadowOf((VideoView) video.findViewById(R.id.videoview)).getVideoURIString());
	}

	@Test
	public void theFullScreenAdHidesItsCloseButtonASecondLaterWithoutHoldingTheScreen() throws Exception {
		FullAdView full = (FullAdView) topmenu(GolfServer.start()).findViewById(R.id.fullad);
		View close = ((View) full.getParent()).findViewById(R.id.full_ad_bg);
		long start = System.nanoTime();
		shadowOf(full).getWebChromeClient().onProgressChanged(full, 100);
		shadowOf(Looper.getMainLooper()).idle();
		// Under half a second of wall time shows that the one-second hide is posted to the looper,
		// not waited out on the calling thread.
		assertTrue(System.nanoTime() - start < 500_000_000L);
		assertEquals(View.VISIBLE, close.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, close.getVisibility());
	}

	@Test
	public void aFullScreenAdShowsAfterAnEarlierOneFailedToLoad() throws Exception {
		FullAdView failed = (FullAdView) topmenu(GolfServer.start()).findViewById(R.id.fullad);
		// Error code -2 on one menu's full-screen ad must not stop a later menu's ad from becoming
		// visible once its page reports 100.
		shadowOf(failed).getWebViewClient().onReceivedError(failed, -2, "no network", shadowOf(failed).getLastLoadedUrl());
		FullAdView full = (FullAdView) topmenu(GolfServer.start()).findViewById(R.id.fullad);
		shadowOf(full).getWebChromeClient().onProgressChanged(full, 100);
		assertEquals(View.VISIBLE, full.getVisibility());
	}
}
