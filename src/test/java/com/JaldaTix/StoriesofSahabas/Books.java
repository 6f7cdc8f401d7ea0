package com.JaldaTix.StoriesofSahabas;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.internet.JsonParsingClass;
import com.JaldaTix.objects.BookChapter;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

import stubs.Phone;

/** What the tests share: book "1" stored as the app stores it, and the screens that it opens. */
class Books {

	/**
	 * Two chapters: Generosity holds topics 1 and 2, and Patience holds topic 3. DataTest counts
	 * these three topics.
	 */
	static final String BOOK_ONE = "[{\"Id\":\"1\",\"B_Id\":\"1\",\"Chapter_Name\":\"Generosity\",\"Topics\":["
			+ "{\"Id\":\"1\",\"B_Id\":\"1\",\"C_Id\":\"1\",\"Topic_Name\":\"The Shared Bread.txt\",\"Content\":\"They gave the bread away.\"},"
			+ "{\"Id\":\"2\",\"B_Id\":\"1\",\"C_Id\":\"1\",\"Topic_Name\":\"The Well\",\"Content\":\"Everyone drank from the well.\"}]},"
			+ "{\"Id\":\"2\",\"B_Id\":\"1\",\"Chapter_Name\":\"Patience\",\"Topics\":["
			+ "{\"Id\":\"3\",\"B_Id\":\"1\",\"C_Id\":\"2\",\"Topic_Name\":\"The Long Road\",\"Content\":\"They walked the long road.\"}]}]";

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores book "1" as SplashScreen does, and makes it the open book. */
	static void storeBookOne() {
		SqliteHelper db = new SqliteHelper(app());
		ArrayList<BookChapter> chapters = new JsonParsingClass().spesificbookjsonparsing(BOOK_ONE);
		db.addChapterInfodb(chapters);
		for (BookChapter chapter : chapters) {
			db.addTopicsInfodb(chapter.getTopicsArray_chapterbook(), "Stories of Sahabas");
		}
		// commit writes the open book synchronously, so it is stored before the next screen reads
		// it.
		app().getSharedPreferences("my pref", Context.MODE_PRIVATE).edit().putString("book_id", "1").commit();
	}

	/** The next activity that the app started, passing over the RefreshScreen that brightness starts. */
	static Intent next(Phone phone) {
		Intent intent = phone.nextIntent();
		// A null intent, or one with no component, ends the loop, so chooser and store intents are
		// returned too.
		while (intent != null && intent.getComponent() != null
				&& intent.getComponent().getClassName().equals(RefreshScreen.class.getName())) {
			intent = phone.nextIntent();
		}
		return intent;
	}

	/** Opens the next activity, checking that it is the one expected. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Phone phone, Class<T> expected) throws Exception {
		Intent intent = next(phone);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return (T) phone.open(intent);
	}

	static ListView list(Activity activity, int id) {
		return activity.findViewById(id);
	}

	static View row(ListView list, int position) {
		// The row is built with no view to recycle, so what is checked is the adapter's own
		// binding.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static void tap(ListView list, int position) {
		// performItemClick runs the list's item click listener just as a tap would.
		list.performItemClick(row(list, position), position, 0);
	}
}
