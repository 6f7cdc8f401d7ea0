/*
 * Robolectric tests of SqliteHelper and JsonParsingClass without any screen: how book rows are
 * stored, averaged, updated and wiped, how topics are listed by book or by chapter, and how the
 * parser treats a malformed element or a null reply. Database tests build rows with book() or load
 * book "1" through Books.storeBookOne, while parser tests hand JSON text straight to the parser.
 */
package com.JaldaTix.StoriesofSahabas;

import static com.JaldaTix.StoriesofSahabas.Books.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.internet.JsonParsingClass;
import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.BookIndex;
import com.JaldaTix.objects.Topics;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the stored data and of the server's replies that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

	private final JsonParsingClass parser = new JsonParsingClass();

	/**
	 * Wraps one BookIndex in a list, since addBookIndex and updateBookInfo take lists; type, user
	 * count and cover are fixed so only id, title and the two rating counts vary.
	 */
	private static ArrayList<BookIndex> book(String id, String title, String raters, String stars) {
		BookIndex book = new BookIndex();
		book.setBook_id_index(id);
		book.setBook_title_index(title);
		book.setBook_type_index("double index");
		book.setTotal_users_index("41");
		book.setUser_rate_index(raters);
		book.setTotal_rates_index(stars);
		book.setBook_image_index("cover.png");
		ArrayList<BookIndex> books = new ArrayList<BookIndex>();
		books.add(book);
		return books;
	}

	@Test
	public void storedAverageIsStarsPerRaterAndZeroWithoutRaters() {
		SqliteHelper db = new SqliteHelper(app());
		// The stored average is stars over raters: 10 stars from 4 raters gives "2.5", and 7 stars
		// from 0 raters gives "0.0" rather than a division by zero.
		db.addBookIndex(book("1", "First", "4", "10"));
		db.addBookIndex(book("2", "Second", "0", "7"));
		// Adding id "1" again leaves two rows and keeps the title "First", so a repeated id
		// neither adds nor overwrites a row.
		db.addBookIndex(book("1", "Repeated", "1", "1"));
		ArrayList<BookIndex> stored = db.getbookindexinfo();
		assertEquals(2, stored.size());
		assertEquals("First", stored.get(0).getBook_title_index());
		assertEquals("2.5", stored.get(0).getAvg_rating_Info());
		assertEquals("0.0", stored.get(1).getAvg_rating_Info());

		// Marks book 1 rated with average 2.4, then updateBookInfo recomputes from the new counts,
		// 9 / 4 = 2.25, replacing that average while the rated flag "1" stays.
		db.updateRateInfo("5", "12", "2.4", "1", "1");
		db.updateBookInfo(book("1", "First", "4", "9"));
		db.updateBookInfo(book("2", "Second", "0", "3"));
		stored = db.getbookindexinfo();
		assertEquals("2.25", stored.get(0).getAvg_rating_Info());
		assertEquals("1", stored.get(0).getRated_or_not());
		assertEquals("0.0", stored.get(1).getAvg_rating_Info());
	}

	@Test
	public void upgradeRebuildsTheTablesEmpty() {
		SqliteHelper db = new SqliteHelper(app());
		db.addBookIndex(book("1", "First", "4", "10"));
		// Calling onUpgrade from version 1 to 2 drops the row added just before.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertTrue(db.getbookindexinfo().isEmpty());
	}

	@Test
	public void rateUpdateLeavesTheOtherColumns() {
		SqliteHelper db = new SqliteHelper(app());
		db.addBookIndex(book("1", "First", "4", "10"));
		// The result is the number of rows changed: 1 for the stored id "1", 0 for the unknown id
		// "9".
		assertEquals(1, db.updateRateInfo("5", "12", "2.4", "1", "1"));
		assertEquals(0, db.updateRateInfo("5", "12", "2.4", "1", "9"));
		BookIndex stored = db.getbookindexinfo().get(0);
		assertEquals("First", stored.getBook_title_index());
		assertEquals("41", stored.getTotal_users_index());
		assertEquals("cover.png", stored.getBook_image_index());
		assertEquals("5", stored.getUser_rate_index());
		assertEquals("12", stored.getTotal_rates_index());
		assertEquals("2.4", stored.getAvg_rating_Info());
	}

	@Test
	public void topicsAreListedByBookForSingleIndexAndByChapterOtherwise() {
		Books.storeBookOne();
		SqliteHelper db = new SqliteHelper(app());
		// With "SingleIndex" the id is a book and all three topics of both chapters come back;
		// with "doubleindex" it is chapter 1, giving its two topics.
		assertEquals(3, db.gettopicsindexinfo("1", "SingleIndex").size());
		ArrayList<Topics> chapter = db.gettopicsindexinfo("1", "doubleindex");
		assertEquals(2, chapter.size());
		assertEquals("Generosity", chapter.get(1).getChaptername_topics());
		// Each topic row keeps the book name passed to addTopicsInfodb as well as its chapter
		// name.
		assertEquals("Stories of Sahabas", chapter.get(1).getBooknamefav());
		assertEquals("Everyone drank from the well.", chapter.get(1).getDetail_topics());
	}

	@Test
	public void badElementEndsTheParseKeepingEarlierOnes() {
		ArrayList<BookChapter> chapters = parser.doubleindexchapterparsing(
				"[{\"Id\":\"1\",\"B_Id\":\"1\",\"Chapter_Name\":\"One\"},{\"Id\":\"2\"},{\"Id\":\"3\",\"B_Id\":\"1\",\"Chapter_Name\":\"Three\"}]");
		assertEquals(1, chapters.size());
		assertEquals("One", chapters.get(0).getChapter_name_chapterbook());

		// Removing Topic_Name from the second chapter's only topic drops that whole chapter, while
		// the first keeps both its topics.
		chapters = parser.spesificbookjsonparsing(Books.BOOK_ONE.replace("\"Topic_Name\":\"The Long Road\",", ""));
		assertEquals(1, chapters.size());
		assertEquals(2, chapters.get(0).getTopicsArray_chapterbook().size());
	}

	@Test
	public void nullReplyGivesEmptyLists() {
		// A null reply gives empty lists, and for GetLatestUserInfo an object whose fields are
		// null, not an exception.
		assertTrue(parser.doubleindexchapterparsing(null).isEmpty());
		assertTrue(parser.spesificbookjsonparsing(null).isEmpty());
		assertTrue(parser.TopicsForSpeChap(null, "Any").isEmpty());
		assertTrue(parser.GetBookIndexJason(null).isEmpty());
		assertEquals(null, parser.GetLatestUserInfo(null).getTotal_users_index());
	}

	@Test
	public void topicsCarryTheirChaptersName() {
		ArrayList<BookChapter> chapters = parser.spesificbookjsonparsing(Books.BOOK_ONE);
		// Nested topics take their chapter's name from the enclosing chapter; TopicsForSpeChap
		// takes it from its second argument and the chapter id from C_Id.
		assertEquals("Patience", chapters.get(1).getTopicsArray_chapterbook().get(0).getChaptername_topics());
		ArrayList<Topics> topics = parser.TopicsForSpeChap(
				"[{\"Id\":\"4\",\"B_Id\":\"1\",\"C_Id\":\"2\",\"Topic_Name\":\"T\",\"Content\":\"C\"}]", "Patience");
		assertEquals("Patience", topics.get(0).getChaptername_topics());
		assertEquals("2", topics.get(0).getChapter_id_topics());
	}

	@Test
	public void bookIndexAndLatestUserRepliesAreRead() {
		BookIndex book = parser.GetBookIndexJason("[{\"Id\":\"3\",\"Title\":\"T\",\"Book_Type\":\"single index\",\"Users\":\"12\","
				+ "\"rates\":\"3\",\"total_rating\":\"8\",\"Image\":\"k.png\"}]").get(0);
		assertEquals("single index", book.getBook_type_index());
		assertEquals("8", book.getTotal_rates_index());
		// The latest-user reply is a single JSON object, not an array like the book index reply.
		BookIndex latest = parser.GetLatestUserInfo("{\"Users\":\"42\",\"rates\":\"5\",\"total_rating\":\"12\"}");
		assertEquals("42", latest.getTotal_users_index());
		assertEquals("5", latest.getUser_rate_index());
		assertEquals("12", latest.getTotal_rates_index());
	}
}
