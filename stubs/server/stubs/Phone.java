// Stand-in for the phone that hosts the app under Robolectric: it runs the main looper and the
// background work of the app's AsyncTasks, starts the activities that the app asks for, and
// tells what a screen shows.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class Phone {

	/** Where the AsyncTasks' background work waits until the phone runs it. */
	public final PausedExecutorService background = new PausedExecutorService();

	public Phone() {
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/** Lets the main looper and the background tasks run for this long on the phone's clock. */
	public void run(Duration time) {
		for (long ms = 0; ; ms += 100) {
			do {
				shadowOf(Looper.getMainLooper()).idle();
			} while (background.runAll() > 0);
			if (ms >= time.toMillis()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The next intent that the app started, or null. */
	public Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity, its top bar title, its list rows, and the dialog or toast on show. */
	public static String describe(Activity activity) {
		StringBuilder text = new StringBuilder("== " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finished)" : "") + "\n");
		TextView title = activity.findViewById(activity.getResources().getIdentifier("topbartitle", "id", activity.getPackageName()));
		if (title != null) {
			text.append("title: ").append(title.getText()).append('\n');
		}
		ListView list = findList(activity.getWindow().getDecorView());
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			text.append("  - ").append(texts(list.getAdapter().getView(i, null, list))).append('\n');
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			text.append("dialog: ").append(dialog instanceof AlertDialog
					? shadowOf((AlertDialog) dialog).getTitle() : texts(dialog.getWindow().getDecorView())).append('\n');
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			text.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		return text.toString();
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder joined = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String part = texts(((ViewGroup) view).getChildAt(i));
			if (!part.isEmpty()) {
				joined.append(joined.length() > 0 ? " | " : "").append(part);
			}
		}
		return joined.toString();
	}
}
