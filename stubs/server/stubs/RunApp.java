// The start: runs the app as the phone would, under Robolectric, with the content server
// stand-in. It starts SplashScreen from the launcher intent, follows each activity that the app
// starts and prints what each screen shows. Not part of the test run:
//   mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
package stubs;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() throws Exception {
		ContentServer server = new ContentServer().asProxy();
		Phone phone = new Phone();
		Activity screen = phone.open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		while (screen != null) {
			phone.run(Duration.ofSeconds(5));
			System.out.print(Phone.describe(screen));
			Intent next = phone.nextIntent();
			for (; next != null && next.getComponent() == null; next = phone.nextIntent()) {
				System.out.println("leaves the app: " + next);
			}
			screen = next == null ? null : phone.open(next);
		}
		server.stop();
	}
}
