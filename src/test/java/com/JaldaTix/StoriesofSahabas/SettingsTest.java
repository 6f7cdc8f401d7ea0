/*
 * Robolectric tests of SettingScreen: each picks a row in the font-size, font-colour or brightness
 * dialog, then checks the label on the screen, the value stored through SettingDataManger and the
 * effect on screens opened afterwards with phone.open. Those screens read the stored setting when
 * they are created. The last test checks that back starts the chapter list again only after a
 * change.
 */
package com.JaldaTix.StoriesofSahabas;

import static com.JaldaTix.StoriesofSahabas.Books.app;
import static com.JaldaTix.StoriesofSahabas.Books.list;
import static com.JaldaTix.StoriesofSahabas.Books.row;
import static com.JaldaTix.StoriesofSahabas.Books.tap;
import static com.JaldaTix.StoriesofSahabas.Books.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.Phone;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Made anew in each setup, because its constructor sends AsyncTask background work to its own
	 * paused executor, which run then drains.
	 */
	private Phone phone;
	private ActivityController<SettingScreen> settings;

	@Before
	public void openSettings() {
		// Created before the activity, so that any task the screen starts while it is created
		// lands on this phone's executor.
		phone = new Phone();
		Books.storeBookOne();
		settings = Robolectric.buildActivity(SettingScreen.class,
				new Intent(app(), SettingScreen.class).putExtra("bookname", "Stories of Sahabas")).setup();
		// Zero time still idles the main looper and runs queued background tasks until none
		// remain, without moving the clock.
		phone.run(Duration.ZERO);
	}

	/** Opens a setting's dialog, picks a row and leaves the screen, which saves the setting. */
	private void pick(int button, int list, int position) {
		settings.get().findViewById(button).performClick();
		// The list lives in the dialog that the click just opened, which is the latest dialog
		// shown.
		tap((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(list), position);
		phone.run(Duration.ZERO);
		settings.pause();
	}

	private TextView firstChapter() throws Exception {
		Activity chapters = phone.open(new Intent(app(), BookChapterIndex.class));
		// A freshly opened chapter list reads the stored settings on creation, so the name view of
		// its first row shows the font that was applied.
		return (TextView) row(list(chapters, R.id.chapterlist), 0).findViewById(R.id.chapterortitlename);
	}

	private TextView detailText() throws Exception {
		Activity detail = phone.open(new Intent(app(), DetailIndex.class).putExtra("classname", "thisis")
				.putExtra("currentPosition", "1").putExtra("chaptertopics", "1").putExtra("indexnumber", "doubleindex"));
		return detail.findViewById(R.id.detailtext);
	}

	@Test
	public void fontSizeIsSavedAndShownByListsAndDetail() throws Exception {
		// Row 3 of the font-size list is 22.
		pick(R.id.arabic_font_size_btn, R.id.fontsizedialog_listview, 3);
		assertEquals("22", text(settings.get().getWindow().getDecorView(), R.id.arabic_fontsizeText));
		assertEquals(22, new SettingDataManger(app()).getAppSetting().getArabicFont());
		// getTextSize gives pixels, and these equal the stored 22 because Robolectric's default
		// mdpi density is 1.
		assertEquals(22f, firstChapter().getTextSize(), 0.01f);
		assertEquals(22f, detailText().getTextSize(), 0.01f);
	}

	@Test
	public void fontColourIsSavedAndShownByListsAndDetail() throws Exception {
		// Row 4 of the colour list is named Light Blue and is stored as #0084ff.
		pick(R.id.arabic_font_color_btn, R.id.colordialog_listview, 4);
		assertEquals("Light Blue", text(settings.get().getWindow().getDecorView(), R.id.arabic_fontcolorText));
		assertEquals("#0084ff", new SettingDataManger(app()).getAppSetting().getArabicFontColor());
		assertEquals(Color.parseColor("#0084ff"), firstChapter().getCurrentTextColor());
		assertEquals(Color.parseColor("#0084ff"), detailText().getCurrentTextColor());
	}

	@Test
	public void brightnessIsSavedAndSetsTheWindow() throws Exception {
		// Drains every intent started so far, so that the nextIntent check below sees only the
		// RefreshScreen that this pick starts.
		while (phone.nextIntent() != null) {
			// the RefreshScreen that the settings screen started when it opened
		}
		// Row 0 is 20%, which becomes a window brightness of 0.2.
		pick(R.id.brightness_set_btn, R.id.brightnessdialoglist, 0);
		assertEquals("20%", text(settings.get().getWindow().getDecorView(), R.id.brightness_setting_text));
		assertEquals(0.2f, settings.get().getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(RefreshScreen.class.getName(), phone.nextIntent().getComponent().getClassName());
		assertEquals("20%", new SettingDataManger(app()).getAppSetting().getBrightnessvalue());

		Activity chapters = phone.open(new Intent(app(), BookChapterIndex.class));
		assertEquals(0.2f, chapters.getWindow().getAttributes().screenBrightness, 0.001f);

		AppSetting full = new SettingDataManger(app()).getAppSetting();
		full.setBrightnessvalue("100%");
		new SettingDataManger(app()).storeAppSetting(full);
		// A stored 100% is applied as 0.99, not 1.0, by a newly opened search screen.
		assertEquals(0.99f, phone.open(new Intent(app(), SearchIndex.class)).getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void backRestartsChapterListOnlyAfterAChange() throws Exception {
		settings.get().onBackPressed();
		assertTrue(settings.get().isFinishing());
		assertNull(Books.next(phone));

		// A second SettingScreen with a fresh Phone, so that the colour pick below is the only
		// change this screen has seen.
		openSettings();
		pick(R.id.arabic_font_color_btn, R.id.colordialog_listview, 0);
		settings.get().onBackPressed();
		Intent restart = Books.next(phone);
		assertEquals(BookChapterIndex.class.getName(), restart.getComponent().getClassName());
		// Masking checks that CLEAR_TOP is set, whatever other flags the intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
