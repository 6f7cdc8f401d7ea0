/*
 * Robolectric tests of the book list screen MainIndex working against a ContentServer proxy:
 * opening a book, rating it and drawing its star images. Every test gets a new server, Phone and
 * SqliteHelper from startServer, and mainList stores two books before opening the screen, so row 0
 * is double-index book "1" with 10 stars from 4 raters and row 1 is single-index book "2" with
 * none. Tests move queued work along with phone.run or phone.background.runNext, so stored and
 * server state can be checked between steps.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.BookIndex;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ContentServer;
import stubs.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainIndexTest {

	private ContentServer server;
	private Phone phone;
	private SqliteHelper db;

	@Before
	public void startServer() throws Exception {
		server = new ContentServer().asProxy();
		phone = new Phone();
		db = new SqliteHelper(app());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Same fields as DataTest's helper, but the index type is passed in so both single and double
	 * index books can be listed.
	 */
	private static BookIndex book(String id, String title, String type, String raters, String stars) {
		BookIndex book = new BookIndex();
		book.setBook_id_index(id);
		book.setBook_title_index(title);
		book.setBook_type_index(type);
		book.setTotal_users_index("41");
		book.setUser_rate_index(raters);
		book.setTotal_rates_index(stars);
		book.setBook_image_index("sahabas.png");
		return book;
	}

	/** The books of the stand-in server, stored as the book list keeps them. */
	private ListView mainList() throws Exception {
		ArrayList<BookIndex> books = new ArrayList<BookIndex>();
		books.add(book("1", "Stories of Sahabas", "double index", "4", "10"));
		books.add(book("2", "Short Stories", "single index", "0", "0"));
		db.addBookIndex(books);
		MainIndex main = (MainIndex) phone.open(new Intent(app(), MainIndex.class));
		// Runs work already due, advancing no time, before the list is read.
		phone.run(Duration.ZERO);
		return list(main, R.id.mainlist);
	}

	@Test
	public void unstoredBookPostsUserCountAndOpensChapterList() throws Exception {
		ListView books = mainList();
		// Book 1's chapters are not stored in this test, so the tap goes to the server: its user
		// count there becomes "42", the stored row takes the same value in place of 41, and a
		// three-row chapter list opens.
		tap(books, 0);
		phone.run(Duration.ofSeconds(1));

		assertEquals("42", server.book("1").getString("Users"));
		assertEquals("42", db.getbookindexinfo().get(0).getTotal_users_index());
		BookChapterIndex index = open(phone, BookChapterIndex.class);
		assertEquals(3, list(index, R.id.chapterlist).getAdapter().getCount());
		assertEquals("Stories of Sahabas", text(index.getWindow().getDecorView(), R.id.topbartitle));

		// the next book's count can't be read: the first book's count is not posted for it
		server.book("2").remove("Users");
		// With Users removed from book 2 on the server, the tap ends in the "Network Connection
		// error" dialog, no count is posted and the stored 41 stays.
		tap(books, 1);
		phone.run(Duration.ofSeconds(1));
		assertEquals("Network Connection error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(server.book("2").has("Users"));
		assertEquals("41", db.getbookindexinfo().get(1).getTotal_users_index());
	}

	@Test
	public void singleIndexBookOpensItsTopics() throws Exception {
		// A single-index book skips the chapter list and opens TopicIndex straight away.
		tap(mainList(), 1);
		phone.run(Duration.ofSeconds(1));

		ListView topics = list(open(phone, TopicIndex.class), R.id.chapterlist);
		assertEquals(2, topics.getAdapter().getCount());
		assertEquals("The Orchard", text(row(topics, 1), R.id.chapterortitlename));
	}

	@Test
	public void storedBookOpensAtOnceAndOfflineUnstoredShowsNetworkDialog() throws Exception {
		Books.storeBookOne();
		ListView books = mainList();
		// With no active network isOnline is false; book 1, stored by storeBookOne, still opens,
		// while book 2 needs the server, gets the dialog and leaves the server's count at "7".
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		tap(books, 0);
		open(phone, BookChapterIndex.class);

		tap(books, 1);
		phone.run(Duration.ofSeconds(1));
		assertEquals("Network Connection error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("7", server.book("2").getString("Users"));
	}

	/**
	 * Opens the row's rate dialog, taps the given star unless it is 0, then presses OK; the dialog
	 * is returned so callers can check whether OK closed it.
	 */
	private Dialog rateDialog(View row, int star) {
		row.findViewById(R.id.gotorate).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (star != 0) {
			dialog.findViewById(star).performClick();
		}
		dialog.findViewById(R.id.ok).performClick();
		return dialog;
	}

	@Test
	public void ratingPostsAndStoresTheNewAverage() throws Exception {
		// The second star adds 2: raters go 4 to 5, stars 10 to 12, and the stored average is 12 /
		// 5 = 2.4 with the rated flag "1".
		rateDialog(row(mainList(), 0), R.id.secstar);
		phone.run(Duration.ZERO);

		assertEquals("5", server.book("1").getString("rates"));
		assertEquals("12", server.book("1").getString("total_rating"));
		BookIndex rated = db.getbookindexinfo().get(0);
		assertEquals("5", rated.getUser_rate_index());
		assertEquals("12", rated.getTotal_rates_index());
		assertEquals("2.4", rated.getAvg_rating_Info());
		assertEquals("1", rated.getRated_or_not());
	}

	@Test
	public void ratingSendsNothingWithoutAStarOrOffline() throws Exception {
		ListView books = mainList();
		// OK with no star chosen keeps the dialog open.
		assertTrue(rateDialog(row(books, 0), 0).isShowing());
		// a first star tapped twice is no star; one picked in a cancelled dialog is not kept
		row(books, 0).findViewById(R.id.gotorate).performClick();
		Dialog cleared = ShadowDialog.getLatestDialog();
		// Tapping the first star twice clears it, so OK again leaves the dialog showing.
		cleared.findViewById(R.id.firststar).performClick();
		cleared.findViewById(R.id.firststar).performClick();
		cleared.findViewById(R.id.ok).performClick();
		assertTrue(cleared.isShowing());
		// A star chosen and then cancelled is not kept: the dialog opened next starts empty and
		// its OK stays open.
		cleared.findViewById(R.id.firststar).performClick();
		cleared.findViewById(R.id.cancel).performClick();
		assertTrue(rateDialog(row(books, 0), 0).isShowing());
		// None of these attempts queued any background work.
		assertFalse(phone.background.hasQueuedTasks());

		// Offline, OK with a star closes the dialog but sends nothing: the server keeps 4 raters
		// and the stored flag stays "0".
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Dialog dialog = rateDialog(row(books, 0), R.id.firststar);
		phone.run(Duration.ZERO);
		assertFalse(dialog.isShowing());
		assertEquals("4", server.book("1").getString("rates"));
		assertEquals("0", db.getbookindexinfo().get(0).getRated_or_not());
	}

	@Test
	public void recycledRowRatesAndShowsItsOwnBook() throws Exception {
		ListView books = mainList();
		// Position 1 is drawn into row 0's view; rating from it must reach book 2 (raters 0 to 1)
		// and leave book 1 at 4, so the row's rate button must follow the position it was last
		// bound to.
		rateDialog(books.getAdapter().getView(1, row(books, 0), books), R.id.thirdtstar);
		phone.run(Duration.ZERO);
		assertEquals("1", server.book("2").getString("rates"));
		assertEquals("4", server.book("1").getString("rates"));

		// A new MainIndex reads the stored rows: the rated book's rate button is hidden, and
		// reusing that view for unrated book 1 must show it again.
		books = list(phone.open(new Intent(app(), MainIndex.class)), R.id.mainlist);
		View rated = row(books, 1);
		assertEquals(View.GONE, rated.findViewById(R.id.gotorate).getVisibility());
		assertEquals(View.VISIBLE, books.getAdapter().getView(0, rated, books).findViewById(R.id.gotorate).getVisibility());
	}

	@Test
	public void failedRatingPostShowsErrorToast() throws Exception {
		rateDialog(row(mainList(), 0), R.id.firststar);
		// One queued step runs, then book 1 is removed from the server so the remaining work meets
		// a missing book; the screen shows the error toast and the rated flag stays "0".
		phone.background.runNext();
		server.remove("1");
		phone.run(Duration.ZERO);

		assertEquals("An error Occured while rating", ShadowToast.getTextOfLatestToast());
		assertEquals("0", db.getbookindexinfo().get(0).getRated_or_not());
	}

	private static int image(View row, int id) {
		// Stars are told apart by the drawable resource each image was created from.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rowStarsFollowTheAverage() throws Exception {
		// Averages traced: 1/1 = 1.0, 4/3 = 1.33, 13/5 = 2.6, 14/5 = 2.8, 9/4 = 2.25, 3/1 = 3.0,
		// and no raters; so 2.6 gives two full stars and a half, 2.8 two full and a three-quarter,
		// while 2.25 leaves the third empty.
		String[][] cases = {
				// raters, stars, then the three star images
				{"1", "1", "quart_full_star", "quart_empty_star", "quart_empty_star"},
				{"3", "4", "quart_full_star", "quat_star", "quart_empty_star"},
				{"5", "13", "quart_full_star", "quart_full_star", "half_star"},
				{"5", "14", "quart_full_star", "quart_full_star", "third_quat_star"},
				{"4", "9", "quart_full_star", "quart_full_star", "quart_empty_star"},
				{"1", "3", "quart_full_star", "quart_full_star", "quart_full_star"},
				{"0", "0", "quart_empty_star", "quart_empty_star", "quart_empty_star"}};
		ArrayList<BookIndex> books = new ArrayList<BookIndex>();
		for (int i = 0; i < cases.length; i++) {
			// Ids 10 to 16, one per case, in case order.
			books.add(book(String.valueOf(i + 10), "Book", "double index", cases[i][0], cases[i][1]));
		}
		db.addBookIndex(books);
		ListView list = list(phone.open(new Intent(app(), MainIndex.class)), R.id.mainlist);

		int[] stars = {R.id.firsts, R.id.seconds, R.id.thirds};
		// each row also recycles the one before it, starting from three full stars
		View recycled = row(list, 5);
		for (int i = 0; i < cases.length; i++) {
			View row = row(list, i);
			recycled = list.getAdapter().getView(i, recycled, list);
			for (int s = 0; s < 3; s++) {
				String average = "average " + cases[i][1] + "/" + cases[i][0] + " star " + (s + 1);
				assertEquals(average, cases[i][s + 2], app().getResources().getResourceEntryName(image(row, stars[s])));
				assertEquals(average + " recycled", cases[i][s + 2], app().getResources().getResourceEntryName(image(recycled, stars[s])));
			}
		}
	}
}
