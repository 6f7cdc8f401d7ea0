/*
 * Robolectric tests of the top bar drop-down menu, the exit panel that back shows, and MainIndex's
 * rating prompt, each starting from a new Phone and book "1" stored. click taps a view, runs due
 * work and returns the next started activity's intent with refresh screens skipped by Books.next,
 * so most menu entries are checked by the intent they start.
 */
package com.JaldaTix.StoriesofSahabas;

import static com.JaldaTix.StoriesofSahabas.Books.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Phone;

/** The drop-down menu, the exit panel on back, and the rate dialog of the book list. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Phone phone;

	@Before
	public void storeBook() {
		phone = new Phone();
		Books.storeBookOne();
	}

	private Activity screen(Class<? extends Activity> type) throws Exception {
		// Every screen gets the book name extra these screens are opened with.
		return phone.open(new Intent(app(), type).putExtra("bookname", "Stories of Sahabas"));
	}

	private Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		phone.run(Duration.ZERO);
		return Books.next(phone);
	}

	private static int shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void dropDownMenuStartsEachEntry() throws Exception {
		Activity chapters = screen(BookChapterIndex.class);
		// The drop-down starts hidden and each tap on the more button flips it.
		assertEquals(View.GONE, shown(chapters, R.id.dropdowncontainer));
		click(chapters, R.id.morebuttonlayout);
		assertEquals(View.VISIBLE, shown(chapters, R.id.dropdowncontainer));
		click(chapters, R.id.morebuttonlayout);
		assertEquals(View.GONE, shown(chapters, R.id.dropdowncontainer));

		assertEquals("market://details?id=com.JaldaTix.StoriesofSahabas", click(chapters, R.id.rateus).getDataString());
		assertEquals("market://search?q=pub:SampleDev", click(chapters, R.id.moreapp).getDataString());
		assertEquals("https://www.facebook.com/sampledev", click(chapters, R.id.facebooklike).getDataString());
		// Invite friends starts a chooser rather than a direct share.
		assertEquals(Intent.ACTION_CHOOSER, click(chapters, R.id.invitefriends).getAction());
		// Opened again so the check below shows that choosing Setting hides the menu.
		click(chapters, R.id.morebuttonlayout);
		assertEquals(SettingScreen.class.getName(), click(chapters, R.id.setting).getComponent().getClassName());
		assertEquals(View.GONE, shown(chapters, R.id.dropdowncontainer));

		// On SettingScreen the Setting entry shows a toast instead of starting itself again.
		click(screen(SettingScreen.class), R.id.setting);
		assertEquals("you are already in Setting", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storeEntriesWithoutAStoreShowAToast() throws Exception {
		// With checkActivities on, starting an intent that no activity resolves fails, so the
		// store link can't open and a toast is shown.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(screen(SearchIndex.class), R.id.rateus);
		assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backTogglesTheExitPanel() throws Exception {
		Activity chapters = screen(BookChapterIndex.class);
		// Back shows the exit panel, a second back hides it, and Cancel hides it without finishing
		// the screen.
		chapters.onBackPressed();
		assertEquals(View.VISIBLE, shown(chapters, R.id.backpress_linear));
		chapters.onBackPressed();
		assertEquals(View.GONE, shown(chapters, R.id.backpress_linear));
		chapters.onBackPressed();
		click(chapters, R.id.cancel_btn);
		assertEquals(View.GONE, shown(chapters, R.id.backpress_linear));
		assertFalse(chapters.isFinishing());

		chapters.onBackPressed();
		// The exit panel's More link searches for the publisher name in quotes, unlike the menu's
		// moreapp entry.
		assertEquals("market://search?q=pub:\"SampleDev\"", click(chapters, R.id.more_btn).getDataString());
		click(chapters, R.id.exit_btn);
		assertTrue(chapters.isFinishing());
	}

	/**
	 * Storing "ShowDialog" makes back on the book list open the rating prompt instead of the exit
	 * panel.
	 */
	private Activity bookListAskingForRating() throws Exception {
		SettingDataManger manager = new SettingDataManger(app());
		AppSetting setting = manager.getAppSetting();
		setting.setShowdialog("ShowDialog");
		manager.storeAppSetting(setting);
		Activity main = screen(MainIndex.class);
		main.onBackPressed();
		assertEquals(View.GONE, shown(main, R.id.backpress_linear));
		return main;
	}

	/**
	 * Taps a prompt button, checks the stored setting, then a second back on that screen must show
	 * the exit panel.
	 */
	private void choose(int button, String stored, Activity main) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		assertEquals(stored, new SettingDataManger(app()).getAppSetting().getShowdialog());
		main.onBackPressed();
		assertEquals(View.VISIBLE, shown(main, R.id.backpress_linear));
	}

	@Test
	public void bookListBackAsksForRatingUntilAnswered() throws Exception {
		Activity main = bookListAskingForRating();
		// Later keeps "ShowDialog" stored, yet the same screen's next back still shows the panel.
		choose(R.id.later, "ShowDialog", main);

		choose(R.id.never, "DontShow", bookListAskingForRating());

		main = bookListAskingForRating();
		// Rate app stores "DontShow" and opens the app's store page.
		choose(R.id.rateapp, "DontShow", main);
		assertEquals("market://details?id=com.JaldaTix.StoriesofSahabas", Books.next(phone).getDataString());

		// With "DontShow" stored, the first back shows the panel straight away.
		main = screen(MainIndex.class);
		main.onBackPressed();
		assertEquals(View.VISIBLE, shown(main, R.id.backpress_linear));
	}
}
