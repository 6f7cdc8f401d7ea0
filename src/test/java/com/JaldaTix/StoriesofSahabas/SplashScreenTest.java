/*
 * Robolectric tests of SplashScreen's start-up paths against ContentServer, which is reached as
 * the HTTP proxy. A stored book opens the chapter list after a delay, and a first start downloads
 * book 1. No network, or an error reply, shows a network dialog. Promoted apps from the server
 * replace those already stored. Phone.run advances the main looper's clock and runs the background
 * work.
 */
package com.JaldaTix.StoriesofSahabas;

import static com.JaldaTix.StoriesofSahabas.Books.app;
import static com.JaldaTix.StoriesofSahabas.Books.list;
import static com.JaldaTix.StoriesofSahabas.Books.open;
import static com.JaldaTix.StoriesofSahabas.Books.row;
import static com.JaldaTix.StoriesofSahabas.Books.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.ListView;

import com.JaldaTix.database.PromotedApps;
import com.JaldaTix.database.SqliteHelper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.ContentServer;
import stubs.Phone;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	private ContentServer server;
	private Phone phone;

	@Before
	public void startServer() throws Exception {
		server = new ContentServer().asProxy();
		phone = new Phone();
	}

	@After
	public void stopServer() {
		// stop clears the proxy properties, so one test's server never answers for the next test.
		server.stop();
	}

	private SplashScreen launch() throws Exception {
		// The package's launch intent names its launcher activity, and the cast holds only while
		// that activity is SplashScreen.
		return (SplashScreen) phone.open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	@Test
	public void storedBookOpensChapterListAfterTwoSeconds() throws Exception {
		Books.storeBookOne();
		launch();
		// run steps the clock by 100 ms, so 1900 ms here and 200 ms more below place the start of
		// the chapter list after 1.9 s and no later than 2.1 s.
		phone.run(Duration.ofMillis(1900));
		assertNull(Books.next(phone));
		phone.run(Duration.ofMillis(200));

		BookChapterIndex index = open(phone, BookChapterIndex.class);
		ListView chapters = list(index, R.id.chapterlist);
		// The stored book has two chapters, while the downloaded one in the next test has three.
		assertEquals(2, chapters.getAdapter().getCount());
		assertEquals("Patience", text(row(chapters, 1), R.id.chapterortitlename));
		assertEquals("Stories of Sahabas", text(index.getWindow().getDecorView(), R.id.topbartitle));
	}

	@Test
	public void firstStartDownloadsBookOneAndListsIt() throws Exception {
		launch();
		// Four seconds covers the splash delay and the download, which runs as background work.
		phone.run(Duration.ofSeconds(4));

		ListView chapters = list(open(phone, BookChapterIndex.class), R.id.chapterlist);
		assertEquals(3, chapters.getAdapter().getCount());
		assertEquals("Generosity", text(row(chapters, 0), R.id.chapterortitlename));
		// Chapter 2 of the downloaded book holds two topics.
		assertEquals(2, new SqliteHelper(app()).gettopicsindexinfo("2", "doubleindex").size());
	}

	@Test
	public void offlineShowsNetworkDialogWhoseTryAgainOpensWifiSettingsAndRetries() throws Exception {
		ConnectivityManager network = app().getSystemService(ConnectivityManager.class);
		NetworkInfo online = network.getActiveNetworkInfo();
		// online is kept so it can be restored later, and a null active network is what makes the
		// screen see no connection.
		shadowOf(network).setActiveNetworkInfo(null);
		SplashScreen splash = launch();
		phone.run(Duration.ofSeconds(4));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network Connection error", shadowOf(dialog).getTitle().toString());
		// Try Again opens the Wi-Fi settings and, while still offline, shows a new dialog within
		// five seconds, and the splash stays open.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		phone.run(Duration.ofSeconds(5));
		assertEquals(Settings.ACTION_WIFI_SETTINGS, phone.nextIntent().getAction());
		assertFalse(splash.isFinishing());

		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// Identity check: this is a new dialog, not the first one shown again.
		assertTrue(again != dialog && again.isShowing());
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The network is restored after the click but before run, so the retry that runs during
		// run finds a connection.
		shadowOf(network).setActiveNetworkInfo(online);
		phone.run(Duration.ofSeconds(5));
		assertEquals(BookChapterIndex.class.getName(), phone.nextIntent().getComponent().getClassName());
	}

	@Test
	public void errorReplyShowsNetworkDialogWhoseExitFinishes() throws Exception {
		// With book 1 gone, ContentServer answers the read for it with "!Error!", and the screen
		// then shows the network dialog.
		server.remove("1");
		SplashScreen splash = launch();
		phone.run(Duration.ofSeconds(4));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network Connection error", shadowOf(dialog).getTitle().toString());
		assertTrue(new SqliteHelper(app()).getchapterindexinfo("1").isEmpty());
		// The negative button exits: the splash finishes and starts nothing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		phone.run(Duration.ZERO);
		assertTrue(splash.isFinishing());
		assertNull(Books.next(phone));
	}

	@Test
	public void promotedAppsReplaceTheStoredOnes() throws Exception {
		PromotedApps old = new PromotedApps();
		old.setId(9);
		old.setApp_name("Old App");
		ArrayList<PromotedApps> stored = new ArrayList<PromotedApps>();
		stored.add(old);
		// Stores one app with id 9, so the check below can tell replacing apart from appending.
		new SqliteHelper(app()).addPromotedAppsData(stored);

		launch();
		// No wait is needed, because the fetch is background work, which run drains at once.
		phone.run(Duration.ZERO);

		ArrayList<PromotedApps> apps = new SqliteHelper(app()).getPromotedAppsData();
		assertEquals(2, apps.size());
		assertEquals("Daily Verses", apps.get(0).getApp_name());
		assertEquals("com.example.prayertimes", apps.get(1).getPacakge_name());
	}
}
