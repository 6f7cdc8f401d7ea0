package com.JaldaTix.StoriesofSahabas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.BookChapter;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void storedBookOpensChapterListAfterTwoSeconds() {
		ArrayList<BookChapter> chapters = new ArrayList<BookChapter>();
		BookChapter chapter = new BookChapter();
		chapter.setTopic_id_chapterbook("7");
		chapter.setBook_id_chapterbook("1");
		chapter.setChapter_name_chapterbook("Abu Bakr");
		chapters.add(chapter);
		new SqliteHelper(RuntimeEnvironment.getApplication()).addChapterInfodb(chapters);

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(BookChapterIndex.class.getName(), next.getComponent().getClassName());

		BookChapterIndex index = Robolectric.buildActivity(BookChapterIndex.class, next).setup().get();
		ListView list = index.findViewById(R.id.chapterlist);
		assertEquals(1, list.getAdapter().getCount());
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.chapterortitlename);
		assertEquals("Abu Bakr", row.getText().toString());
		assertEquals("Stories of Sahabas", ((TextView) index.findViewById(R.id.topbartitle)).getText().toString());
	}
}
