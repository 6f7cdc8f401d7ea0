/*
 * Robolectric tests of reading book "1" once storeBookOne has stored it: chapter and topic lists,
 * the detail page with stepping, favourites and sharing, the favourites list, and search. screen
 * builds an intent from alternating extra names and values, opens it and runs due work; detail
 * opens DetailIndex on a topic of chapter 1 with the extras shown below. Rows are drawn through
 * the adapters so their text can be checked directly.
 */
package com.JaldaTix.StoriesofSahabas;

import static com.JaldaTix.StoriesofSahabas.Books.app;
import static com.JaldaTix.StoriesofSahabas.Books.list;
import static com.JaldaTix.StoriesofSahabas.Books.open;
import static com.JaldaTix.StoriesofSahabas.Books.row;
import static com.JaldaTix.StoriesofSahabas.Books.tap;
import static com.JaldaTix.StoriesofSahabas.Books.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.Topics;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.Phone;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	private Phone phone;
	private SqliteHelper db;

	@Before
	public void storeBook() {
		phone = new Phone();
		db = new SqliteHelper(app());
		Books.storeBookOne();
	}

	private Activity screen(Class<? extends Activity> type, String... extras) throws Exception {
		Intent intent = new Intent(app(), type);
		// Extras must come as name, value pairs; "bookname", "Stories of Sahabas" becomes one
		// extra.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		Activity activity = phone.open(intent);
		phone.run(Duration.ZERO);
		return activity;
	}

	private Activity detail(String topic) throws Exception {
		return screen(DetailIndex.class, "currentPosition", topic, "indexnumber", "doubleindex",
				"classname", "thisis", "chaptertopics", "1", "bookname", "Stories of Sahabas");
	}

	private void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		phone.run(Duration.ZERO);
	}

	@Test
	public void chapterTapOpensItsTopicsAndBookmarksIt() throws Exception {
		ListView chapters = list(screen(BookChapterIndex.class, "bookname", "Stories of Sahabas"), R.id.chapterlist);
		// Row 1 is "Patience", whose one topic fills the list that opens.
		tap(chapters, 1);

		TopicIndex topics = open(phone, TopicIndex.class);
		ListView rows = list(topics, R.id.chapterlist);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("The Long Road", text(row(rows, 0), R.id.chapterortitlename));
		assertEquals("Stories of Sahabas", text(topics.getWindow().getDecorView(), R.id.topbartitle));

		ListView back = list(screen(BookChapterIndex.class, "bookname", "Stories of Sahabas"), R.id.chapterlist);
		// On a new chapter screen the visited chapter's title is red #D00F10 and the other stays
		// black, so the visit outlasts the screen that recorded it.
		assertEquals(Color.parseColor("#D00F10"), ((TextView) row(back, 1).findViewById(R.id.chapterortitlename)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) row(back, 0).findViewById(R.id.chapterortitlename)).getCurrentTextColor());
	}

	@Test
	public void favouritesButtonWithNoneStoredShowsToast() throws Exception {
		click(screen(BookChapterIndex.class, "bookname", "Stories of Sahabas"), R.id.favbuttonlayout);
		assertEquals("Favourite List is Empty", ShadowToast.getTextOfLatestToast());
		// With no favourites, only a toast is shown and no activity starts.
		assertNull(Books.next(phone));
	}

	@Test
	public void topicTapOpensItsDetail() throws Exception {
		ListView topics = list(screen(TopicIndex.class, "classname", "BookChapterIndex", "specifictopics", "1",
				"bookname", "Stories of Sahabas"), R.id.chapterlist);
		// The stored name "The Shared Bread.txt" is shown without its ".txt" ending.
		assertEquals("The Shared Bread", text(row(topics, 0), R.id.chapterortitlename));
		tap(topics, 1);

		DetailIndex detail = open(phone, DetailIndex.class);
		assertEquals("The Well", text(detail.getWindow().getDecorView(), R.id.titleheading));
		assertEquals("Everyone drank from the well.", text(detail.getWindow().getDecorView(), R.id.detailtext));
	}

	private int favImage(Activity detail) {
		return shadowOf(detail.findViewById(R.id.fav_btn_red).getBackground()).getCreatedFromResId();
	}

	@Test
	public void detailStepsTogglesFavouriteAndShares() throws Exception {
		Activity detail = detail("1");
		View page = detail.getWindow().getDecorView();
		assertEquals("The Shared Bread", text(page, R.id.titleheading));
		// On the first topic Previous only toasts; Next moves to "The Well", and Next on the last
		// topic toasts.
		click(detail, R.id.prev_btn_pressed);
		assertEquals("move forward", ShadowToast.getTextOfLatestToast());
		click(detail, R.id.next_btn);
		assertEquals("The Well", text(page, R.id.titleheading));
		click(detail, R.id.next_btn);
		assertEquals("move Backword", ShadowToast.getTextOfLatestToast());

		// The button shows selectfav while the topic is not a favourite and selectunfav once it
		// is; each tap adds or removes topic "2" in the database.
		assertEquals(R.drawable.selectfav, favImage(detail));
		click(detail, R.id.fav_btn_red);
		assertTrue(db.favdatapresent("2"));
		assertEquals(R.drawable.selectunfav, favImage(detail));
		click(detail, R.id.fav_btn_red);
		assertFalse(db.favdatapresent("2"));
		assertEquals(R.drawable.selectfav, favImage(detail));

		click(detail, R.id.share_btn);
		Intent chooser = Books.next(phone);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a text intent whose text includes the topic's content.
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains("Everyone drank from the well."));
	}

	/**
	 * Stores a favourite directly, with only id, name and text set.
	 */
	private void favourite(String id, String name, String text) {
		Topics topic = new Topics();
		topic.setTopic_id_topics(id);
		topic.setTopic_name_topics(name);
		topic.setDetail_topics(text);
		db.addfavtopics(topic, "Stories of Sahabas");
	}

	@Test
	public void favouritesListShowAndRemove() throws Exception {
		favourite("1", "The Shared Bread", "They gave the bread away.");
		favourite("2", "The Well", "Everyone drank from the well.");
		click(screen(BookChapterIndex.class, "bookname", "Stories of Sahabas"), R.id.favbuttonlayout);
		ListView favourites = list(open(phone, FavIndex.class), R.id.chapterlist);
		assertEquals(2, favourites.getAdapter().getCount());
		tap(favourites, 0);

		FavDetailIndex shown = open(phone, FavDetailIndex.class);
		assertEquals("They gave the bread away.", text(shown.getWindow().getDecorView(), R.id.detailtext));
		// Removing the shown favourite brings back FavIndex with one row left.
		click(shown, R.id.fav_btn_red);
		favourites = list(open(phone, FavIndex.class), R.id.chapterlist);
		assertEquals(1, favourites.getAdapter().getCount());
		assertEquals("The Well", text(row(favourites, 0), R.id.chapterortitlename));

		tap(favourites, 0);
		// Removing the last favourite leads to BookChapterIndex instead of an empty list.
		click(open(phone, FavDetailIndex.class), R.id.fav_btn_red);
		open(phone, BookChapterIndex.class);
		assertTrue(db.getfavbooks().isEmpty());

		// restored alone, with no list screen behind it
		favourite("1", "The Shared Bread", "They gave the bread away.");
		favourite("2", "The Well", "Everyone drank from the well.");
		// Clearing the static FavIndex.favoruit_context opens the detail with no list screen
		// behind it; removal still works and FavIndex is started.
		FavIndex.favoruit_context = null;
		click(screen(FavDetailIndex.class, "currentPosition", "2"), R.id.fav_btn_red);
		assertFalse(db.favdatapresent("2"));
		open(phone, FavIndex.class);
	}

	/**
	 * Types the query and taps submit, then returns the result list.
	 */
	private ListView search(Activity screen, String query) {
		((AutoCompleteTextView) screen.findViewById(R.id.inputsearchedit)).setText(query);
		click(screen, R.id.submitt);
		return list(screen, R.id.searched_list);
	}

	@Test
	public void searchFindsTopicsByTheirTextAndOpensOne() throws Exception {
		Activity screen = screen(SearchIndex.class);
		ListView found = search(screen, "well");
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("The Well", text(row(found, 0), R.id.chapterortitlename));
		// Each result shows its book and chapter names joined by a hyphen.
		assertEquals("Stories of Sahabas-Generosity", text(row(found, 0), R.id.bookname));
		tap(found, 0);

		Intent opened = Books.next(phone);
		// The detail is opened with classname "searched".
		assertEquals("searched", opened.getStringExtra("classname"));
		Activity detail = phone.open(opened);
		assertEquals("The Well", text(detail.getWindow().getDecorView(), R.id.titleheading));
	}

	@Test
	public void searchKeepsNonEmptyQueriesAndClears() throws Exception {
		Activity screen = screen(SearchIndex.class);
		// A query with no match gives zero rows and a toast; the empty query after it is not kept,
		// so the only suggestion is the earlier query.
		assertEquals(0, search(screen, "nothing like this").getAdapter().getCount());
		assertEquals("No Result Found", ShadowToast.getTextOfLatestToast());
		search(screen, "");
		assertEquals(1, db.getSuggestionsArray().size());
		assertEquals("nothing like this", db.getSuggestionsArray().get(0));

		search(screen, "road");
		// The cross button empties both the query text and the result list.
		click(screen, R.id.crossbutton);
		assertEquals("", ((TextView) screen.findViewById(R.id.inputsearchedit)).getText().toString());
		assertEquals(0, list(screen, R.id.searched_list).getAdapter().getCount());
	}
}
