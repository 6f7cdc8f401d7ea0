/*
 * Shows the list of books stored in the local SQLite database and opens the chosen book,
 * downloading its chapters first when none are stored locally. A click records the book's id, type
 * and title in fields, then either calls changeActivity at once or runs a chain of tasks:
 * getLatestUser reads the server user count, getBookData fetches and stores chapters and topics,
 * and SubmitUserDetail posts the count plus one before opening the book. These tasks share the
 * click fields, userUpdate, bookchapterArray, params and the single pDialog field, so each step
 * relies on the one before it having set them. Setup also applies the stored brightness, wires a
 * drop-down menu and a search button, and caches a randomly chosen promoted-app image. The back
 * key shows either a rate dialog or an exit panel.
 */
package com.JaldaTix.StoriesofSahabas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.adapters.BasicAdapter;
import com.JaldaTix.database.PromotedApps;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.internet.JsonParsingClass;
import com.JaldaTix.internet.ServiceHandler;
import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.BookIndex;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainIndex extends Activity {

	private TextView BookName;
	private ImageView img;
	private ProgressDialog pDialog;
	private JsonParsingClass parsingOBJ;
	private SqliteHelper db;
	private DropDown menuContainer;

	private View Dropbutton;
	private View DropDowncontain;

	private ArrayList<BookIndex> bookIndexArray;
	private ArrayList<BookChapter> bookchapterArray;
	private ArrayList<PromotedApps> promoted_apps_list;
	private Bitmap bitmap;
	private BasicAdapter bookAdapter;
	private ListView bookIndexList;
	/**
	 * Request body shared by getLatestUser and getBookData; each rebuilds it in doInBackground
	 * before posting, holding only BID.
	 */
	private List<NameValuePair> params;

	private View searchbuttonclick;
	private ImageView searchbutton;

	private Handler mHandler;
	private ServiceHandler serviceHandler;
	/**
	 * Title of the last clicked book, set in the item click handler and read by changeActivity,
	 * including when SubmitUserDetail opens the book at the end of the network chain.
	 */
	private String BookNameString;
	/**
	 * Type of the last clicked book; changeActivity branches on it.
	 */
	private String CheckIndex;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	/**
	 * Stored showdialog value that sends back presses straight to the exit panel instead of the
	 * rate dialog; onBackPressed compares it case-insensitively.
	 */
	private String notshowDilogString = "DontShow";
	/**
	 * In-memory switch: any rate dialog button sets it to "show", so later back presses in this
	 * activity instance go to the exit panel whatever is stored.
	 */
	private String showexitdialogstring = "abc";
	/**
	 * Folder for the cached promoted-app image; only CreateDir assigns it, and LoadImage calls
	 * CreateDir before its background work.
	 */
	private File cachedir;
	/**
	 * Base address set in AccessViews; Getting_Promoted_App_Data appends the chosen app's image
	 * path to it.
	 */
	private String image_url;
	private String link_more_apps;
	private String package_name_for_Rate;
	/**
	 * Id of the last clicked book, read by every async task as the BID post value.
	 */
	private String Book_id_post;
	/**
	 * Server user count as text; null means getLatestUser got no usable reply.
	 */
	private String userUpdate = null;
	/**
	 * Address that getLatestUser hands to getBookData for fetching the chosen book's chapters.
	 */
	private String specific_String_Responce = "http://books.example/admin/malay_books/books_process.php?action=BookData&BID=";
	SharedPreferences pref;
	SharedPreferences.Editor editor;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls come first;
		// FLAG_SECURE also blocks screenshots of this screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.mainindex);

		searchbuttonclick = findViewById(R.id.favbuttonlayout);
		searchbutton = (ImageView) findViewById(R.id.favbuttontopbar);
		searchbutton.setImageResource(R.drawable.search_icon);

		// Order matters: LayoutWork finds the list that AccessViews puts the adapter on, and
		// AccessViews loads appsetting, which brightnessCheck reads.
		LayoutWork();
		AccessViews();
		brightnessCheck();
		topbarOBJects();
		// Google Analytics Integration
		analyzer();

		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				menuContainer.showHideMenu();
			}
		});
		searchbuttonclick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent gotoseacrch = new Intent(MainIndex.this,
						SearchIndex.class);
				startActivity(gotoseacrch);
			}
		});

		// The menu must exist before the scroll listener set in onResume hides it. The
		// promoted-app draw runs only when the database holds at least one entry, since
		// Random.nextInt needs a positive bound.
		managemydropdown();
		if (promoted_apps_list.size() > 0) {
			Getting_Promoted_App_Data();
		}
		bookIndexList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View viewClicked, int position, long id) {
						// position indexes bookIndexArray, the same list that backs the adapter,
						// since both are replaced together in onResume.
						Book_id_post = bookIndexArray.get(position)
								.getBook_id_index();
						// commit writes the id synchronously before the screen changes.
						pref = getSharedPreferences("my pref", MODE_PRIVATE);
						editor = pref.edit();
						editor.putString("book_id", Book_id_post);
						editor.commit();
						CheckIndex = bookIndexArray.get(position)
								.getBook_type_index();
						BookNameString = bookIndexArray.get(position)
								.getBook_title_index();

						// Chapters already stored locally let the book open with no network call.
						bookchapterArray = db
								.getchapterindexinfo(Book_id_post);

						if (!bookchapterArray.isEmpty()) {
							changeActivity(CheckIndex, Book_id_post,
									BookNameString);
						} else {
							if (serviceHandler.isOnline()) {
								// Starts the fetch chain after a 100 ms delay on the main thread;
								// every task in the chain takes the book id from Book_id_post.
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										new getLatestUser(Book_id_post)
												.execute(getResources()
														.getString(
																R.string.latestuser_link));
									}
								}, 100);
							} else {
								networkconnectioncheck();
							}
						}
					}
				});
	}

	/**
	 * Sends one screen view and two fixed UX click events through a tracker built from the
	 * tracker_config XML, with advertising-id collection enabled, each time onCreate runs.
	 */
	private void analyzer() {
		// Get tracker.
		Tracker t = GoogleAnalytics.getInstance(getApplicationContext())
				.newTracker(R.xml.tracker_config);
		// Set screen name.
		t.setScreenName("Main Screen");
		// Send a screen view.
		t.enableAdvertisingIdCollection(true);
		t.send(new HitBuilders.AppViewBuilder().build());
		t.send(new HitBuilders.EventBuilder().setCategory("UX")
				.setAction("click").setLabel("someButtonName").build());
		t.send(new HitBuilders.EventBuilder().setCategory("UX")
				.setAction("click").setLabel("somePopupAction").build());
	}

	/**
	 * Binds the drop-down menu to its container view and routes its five buttons: two open store
	 * pages, one opens a web page, one a share chooser, and settings hides the menu and passes the
	 * last clicked book title, which is null before any click.
	 */
	private void managemydropdown() {
		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(MainIndex.this, DropDowncontain);
		menuContainer
				.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
					@Override
					public void onRatusClick() {
						Intent rateintent = new Intent(Intent.ACTION_VIEW);
						rateintent.setData(Uri.parse("market://details?id="
								+ getPackageName()));
						DropDown.startStoreIntent(MainIndex.this, rateintent);
					}

					@Override
					public void onMoreAppClick() {
						final String MARKET = "market://search?q=pub:ExampleSoft";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(MARKET));
						DropDown.startStoreIntent(MainIndex.this, i);
					}

					@Override
					public void onFblikeClick() {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplesoft.page"));
						startActivity(browserIntent);
					}

					@Override
					public void onInviteFriendsClick() {
						shareMsg("https://play.google.com/store/apps/details?id="
								+ MainIndex.this.getPackageName());
					}

					@Override
					public void onSettingsClick() {
						menuContainer.hideMenu();
						Intent movetoSetting = new Intent(MainIndex.this,
								SettingScreen.class);
						movetoSetting.putExtra("bookname", BookNameString);
						startActivity(movetoSetting);
					}
				});
	}

	/**
	 * Builds a plain-text share intent with an empty subject and the link followed by a fixed
	 * signature, and lets the user pick the target app.
	 */
	private void shareMsg(String smsBody) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, smsBody
				+ "\nSend from:\nStories of Sahabas by ExampleSoft");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	protected void onResume() {
		// Reattached on every resume. mPosition and mOffset are compared against the first visible
		// row and its top edge, with a missing row counted as offset 0.
		bookIndexList.setOnScrollListener(new AbsListView.OnScrollListener() {
			int mPosition = 0, mOffset = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int position = bookIndexList.getFirstVisiblePosition();
				View v = bookIndexList.getChildAt(0);
				int offset = (v == null) ? 0 : v.getTop();

				// the menu is hidden whichever way the list scrolls
				if (mPosition < position || mPosition == position
						&& mOffset < offset) {
					menuContainer.hideMenu();
				} else {
					menuContainer.hideMenu();
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		super.onResume();
		// Reloads the book list from the database on every return, so rows written while away,
		// such as updated user counts, are shown.
		bookIndexArray = db.getbookindexinfo();
		bookAdapter = new BasicAdapter(MainIndex.this, bookIndexArray);
		bookIndexList.setAdapter(bookAdapter);
		bookAdapter.notifyDataSetChanged();
	}

	private void topbarOBJects() {
		BookName = (TextView) findViewById(R.id.topbartitle);
		BookName.setText("Stories of Sahabas");
	}

	/**
	 * Picks the next screen from CheckIndex: a type of "single index" in any case goes straight to
	 * TopicIndex with the book id, anything else to BookChapterIndex with the title only. It reads
	 * the fields, which callers also pass as arguments.
	 */
	private void changeActivity(String singledouble, String specfic,
			String Booknam) {
		Intent moveIntenttochapter;

		if (CheckIndex.equalsIgnoreCase("single index")) {

			Intent movedirectotopics = new Intent(MainIndex.this,
					TopicIndex.class);
			movedirectotopics.putExtra("classname", "MainIndex");
			movedirectotopics.putExtra("specifictopics", Book_id_post);
			movedirectotopics.putExtra("bookname", BookNameString);
			startActivity(movedirectotopics);
		} else {
			moveIntenttochapter = new Intent(MainIndex.this,
					BookChapterIndex.class);
			moveIntenttochapter.putExtra("classname", "MainIndex");
			moveIntenttochapter.putExtra("bookname", BookNameString);
			startActivity(moveIntenttochapter);
		}
	}

	private void LayoutWork() {
		bookIndexList = (ListView) findViewById(R.id.mainlist);
	}

	/**
	 * Creates the settings, database, network and parsing helpers and loads the promoted apps and
	 * the book list; it must run after LayoutWork because it sets the adapter on bookIndexList.
	 */
	private void AccessViews() {
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		db = new SqliteHelper(this);
		promoted_apps_list = db.getPromotedAppsData();
		image_url = "http://apps.example/admin/our_other_apps/";
		bookIndexArray = db.getbookindexinfo();
		bookAdapter = new BasicAdapter(MainIndex.this, bookIndexArray);
		bookIndexList.setAdapter(bookAdapter);
		serviceHandler = new ServiceHandler(this);
		mHandler = new Handler();
		parsingOBJ = new JsonParsingClass();
	}

	/**
	 * Tests the stored brightness text with contains in the order 2, 4, 6, 8, 10 and takes the
	 * first match. For example "6" sets 0.6, while "10" contains none of the single digits and
	 * sets 0.99. Any match also starts RefreshScreen; a value matching nothing leaves brightness
	 * unchanged.
	 */
	private void brightnessCheck() {
		if (appsetting.getBrightnessvalue().contains("2")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.2F;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		} else if (appsetting.getBrightnessvalue().contains("4")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.4F;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		} else if (appsetting.getBrightnessvalue().contains("6")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.6F;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		} else if (appsetting.getBrightnessvalue().contains("8")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.8F;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		} else if (appsetting.getBrightnessvalue().contains("10")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.99F;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		}
	}

	@Override
	public void onBackPressed() {
		// When the stored setting equals "DontShow" in any case, or after a rate button was
		// pressed in this instance, the back key deletes the cached promo image and toggles the
		// exit panel; otherwise it opens the rate dialog.
		if (notshowDilogString
				.equalsIgnoreCase(appsetting.getShowdialog())
				|| showexitdialogstring.equalsIgnoreCase("show")) {
			File file = new File(cachedir, "image.jpg");
			if (file.exists()) {
				file.delete();
			}
			showExitDialog();
		} else {
			customrateDialog();
		}
	}

	/**
	 * Draws a random index from 0 to size-1 and draws again, recursively, whenever that entry's id
	 * is 16. The chosen app's image path is appended to image_url and its package name and link
	 * are kept before LoadImage fetches the image.
	 */
	public void Getting_Promoted_App_Data() {
		int x;
		Random ran = new Random();
		x = ran.nextInt(promoted_apps_list.size());
		if (promoted_apps_list.get(x).getId() == 16) {
			Getting_Promoted_App_Data();
		} else {
			image_url = image_url + promoted_apps_list.get(x).getImage_path();
			package_name_for_Rate = promoted_apps_list.get(x).getPacakge_name();
			link_more_apps = promoted_apps_list.get(x).getMore_apps_link();

			System.out.println("image url=" + image_url);

			new LoadImage().execute(image_url);
		}
	}

	private void showExitDialog() {

		// The exit panel is a view in this layout, not a dialog: a call while it is hidden shows
		// it and a call while it is visible hides it, so pressing back twice closes it. The button
		// listeners are set again on every call.
		final LinearLayout backpress_layout = (LinearLayout) findViewById(R.id.backpress_linear);

		if (backpress_layout.getVisibility() == View.GONE) {
			backpress_layout.setVisibility(View.VISIBLE);
			backpress_layout.setClickable(true);
		} else {
			backpress_layout.setVisibility(View.GONE);
		}

		Button exit_btn = (Button) findViewById(R.id.exit_btn);
		Button more_btn = (Button) findViewById(R.id.more_btn);
		Button cancel_btn = (Button) findViewById(R.id.cancel_btn);

		exit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		more_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String MARKET = "market://search?q=pub:\"ExampleSoft\"";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				DropDown.startStoreIntent(MainIndex.this, i);

			}
		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backpress_layout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Non-cancelable, so only its buttons react. Later stores ShowDialog, so the rate dialog
	 * returns on future launches, while Never and Rate store DontShow, so future launches go
	 * straight to the exit panel. All three set showexitdialogstring, so the next back press here
	 * shows the exit panel.
	 */
	private void customrateDialog() {
		final Dialog localDialog = new Dialog(this);
		localDialog.setCancelable(false);
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.setContentView(R.layout.ratedialog);
		localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		Button later = (Button) localDialog.findViewById(R.id.later);
		Button never = (Button) localDialog.findViewById(R.id.never);
		Button rateapp = (Button) localDialog.findViewById(R.id.rateapp);

		later.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				appsetting.setShowdialog("ShowDialog");
				datamanager.storeAppSetting(appsetting);
				showexitdialogstring = "show";
				localDialog.cancel();
				localDialog.dismiss();
			}
		});

		never.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				appsetting.setShowdialog("DontShow");
				appsetting.setFalut("faltu");
				datamanager.storeAppSetting(appsetting);
				showexitdialogstring = "show";
				localDialog.cancel();
				localDialog.dismiss();
			}
		});

		rateapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				appsetting.setShowdialog("DontShow");
				appsetting.setFalut("faltu");
				datamanager.storeAppSetting(appsetting);
				showexitdialogstring = "show";
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="
						+ getPackageName()));
				DropDown.startStoreIntent(MainIndex.this, rateintent);
			}
		});
		localDialog.show();
	}

	/**
	 * Modal dialog: Try Again opens the Wi-Fi settings screen, and Exit closes the dialog and
	 * finishes this activity.
	 */
	@SuppressLint("InlinedApi")
	private void networkconnectioncheck() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(this,
						android.R.style.Theme_Holo_Light_Dialog));
		alertDialogBuilder.setTitle("Network Connection error");
		alertDialogBuilder
				.setMessage("Please check your network coonection")
				.setCancelable(false)
				.setPositiveButton("Try Again",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent connectionintent = new Intent(
										Settings.ACTION_WIFI_SETTINGS);
								startActivity(connectionintent);
								if (serviceHandler.isOnline()) {
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
										}
									}, 4000);
								}
							}
						})
				.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						dialog.cancel();
						finish();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Loads the promoted-app image, preferring the copy cached as image.jpg in cachedir and
	 * downloading and caching it otherwise.
	 */
	private class LoadImage extends AsyncTask<String, String, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainIndex.this);
			pDialog.setMessage("Loading ...");
			// CreateDir must run here, on the UI thread before doInBackground, because
			// doInBackground builds its file path from cachedir.
			CreateDir();
		}

		protected Bitmap doInBackground(String... args) {
			File file = new File(cachedir, "image.jpg");
			System.out.println("cachedir path=" + file.getPath());

			// decodeFile returns null when the file is absent or unreadable, which triggers the
			// download.
			bitmap = BitmapFactory.decodeFile(file.getPath());

			if (bitmap != null) {
				return bitmap;
			} else {
				try {
					InputStream in = (InputStream) new URL(args[0]).getContent();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					writeFile(bitmap, file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return bitmap;
			}
		}

		protected void onPostExecute(Bitmap image) {

			// onPreExecute created the progress dialog without showing it; both branches just
			// dismiss it.
			if (image != null) {

				pDialog.dismiss();

			} else {

				pDialog.dismiss();

			}
		}
	}

	/**
	 * Writes the bitmap as PNG, for which the quality value 80 is ignored. The stream is closed in
	 * finally and close errors are dropped. A null bitmap throws inside the try and is only
	 * printed.
	 */
	private void writeFile(Bitmap bmp, File file) {
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 80, fileOut);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Uses a PromotedApps folder on external storage when that storage is mounted and the app
	 * cache directory otherwise, creating the folder if it is absent; the result is kept in
	 * cachedir.
	 */
	public void CreateDir() {
		System.out.println("In Create directory");

		File sdDir = null;

		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media.... SD Card available
			sdDir = Environment.getExternalStorageDirectory();
			cachedir = new File(sdDir, "PromotedApps");
		} else {

			cachedir = getCacheDir();

			System.out.println("In check of getting cache dir");

		}

		// if specified directory (or folder) does not exists, then:
		if (!cachedir.exists()) {
			// create the folder
			cachedir.mkdirs();
			System.out.println("making directory");
		}
	}

	/**
	 * Posts the book id with the user count plus one; on success it saves the same count locally
	 * and opens the book.
	 */
	private class SubmitUserDetail extends AsyncTask<Void, Void, Void> {
		String Response;
		List<NameValuePair> postvalue = new ArrayList<NameValuePair>();

		protected void onPreExecute() {
			// execute runs this on the calling thread, so a non-numeric userUpdate throws
			// NumberFormatException into getBookData.onPostExecute, whose catch shows the network
			// dialog. For example, userUpdate "41" posts Users=42.
			postvalue.add(new BasicNameValuePair("BID", Book_id_post));
			postvalue.add(new BasicNameValuePair("Users", String.valueOf(Integer
					.parseInt(userUpdate) + 1)));
		}

		protected Void doInBackground(Void... unused) {

			Response = serviceHandler.makeServiceCall(getResources().getString(
					R.string.userpost_link), ServiceHandler.POST, postvalue);
			return null;

		}

		protected void onPostExecute(Void result) {
			// A reply containing "!Failed!" only shows a toast, and the user stays on the list.
			if (Response.contains("!Failed!")) {
				Toast.makeText(MainIndex.this,
						"Please connect to internet for rating",
						Toast.LENGTH_LONG).show();
			} else {
				db.updateUserInfo(
						String.valueOf(Integer.parseInt(userUpdate) + 1),
						Book_id_post);
				changeActivity(CheckIndex, Book_id_post, BookNameString);
			}

		}
	}

	/**
	 * Fetches the chosen book's chapters from the server and stores them, with their topics, in
	 * the database.
	 */
	private class getBookData extends AsyncTask<String, Void, Void> {
		String CID;

		public getBookData(String cid) {
			CID = cid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainIndex.this);
			pDialog.setMessage(getResources().getString(R.string.waits_message));
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... urls) {
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("BID", Book_id_post));

			String url = urls[0];
			String jsonStr = serviceHandler.makeServiceCall(url,
					ServiceHandler.POST, params);
			// The array ends up empty when parsing finds no chapters and null when the reply
			// contains "!Error!". onPostExecute treats null as a network failure, empty as nothing
			// to open, and anything else as success.
			bookchapterArray = new ArrayList<BookChapter>();
			if (!(jsonStr.contains("!Error!"))) {
				bookchapterArray = parsingOBJ.spesificbookjsonparsing(jsonStr);
				System.out.println("size of book chapter Array is"
						+ bookchapterArray.size());
				db.addChapterInfodb(bookchapterArray);
				if (!(bookchapterArray.isEmpty())) {
					// Every parsed chapter is stored, but topics are stored only for chapters
					// whose book id equals Book_id_post, under the current book title.
					for (int i = 0; i < bookchapterArray.size(); i++) {
						ArrayList<Topics> tempTopics = new ArrayList<Topics>();
						if (!(Book_id_post.equals(bookchapterArray.get(i)
								.getBook_id_chapterbook()))) {
							continue;
						} else {
							tempTopics = bookchapterArray.get(i)
									.getTopicsArray_chapterbook();
							db.addTopicsInfodb(tempTopics, BookNameString);
						}

					}
				}
			} else {

				bookchapterArray = null;

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pDialog.cancel();
			pDialog.dismiss();
			try {
				// This already runs on the UI thread, so runOnUiThread shows the dialog at once.
				// An empty list closes the progress dialog and does nothing more.
				if (bookchapterArray == null) {
					runOnUiThread(new Runnable() {
						public void run() {
							networkconnectioncheck();
						}
					});
				} else if (!(bookchapterArray.isEmpty())) {
					new SubmitUserDetail().execute();
				}
			} catch (Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						networkconnectioncheck();
					}
				});

			}

		}
	}

	/**
	 * Fetches the book's current user count into userUpdate. If the reply contains "!Error!",
	 * userUpdate stays null, which makes onPostExecute show the network dialog instead of
	 * continuing.
	 */
	private class getLatestUser extends AsyncTask<String, Void, Void> {
		String CID;

		public getLatestUser(String cid) {
			CID = cid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces the shared pDialog; onPostExecute dismisses it before getBookData creates
			// its own.
			pDialog = new ProgressDialog(MainIndex.this);
			pDialog.setMessage(getResources().getString(R.string.waits_message));
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... urls) {
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("BID", Book_id_post));

			String url = urls[0];
			String jsonStr1 = serviceHandler.makeServiceCall(url,
					ServiceHandler.POST, params);
			BookIndex tempoBookIndex = new BookIndex();
			// Cleared first so that a count left from an earlier click cannot pass as this book's
			// count.
			userUpdate = null;
			if (!(jsonStr1.contains("!Error!"))) {
				tempoBookIndex = parsingOBJ.GetLatestUserInfo(jsonStr1);
				userUpdate = tempoBookIndex.getTotal_users_index();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			super.onPostExecute(result1);
			pDialog.cancel();
			pDialog.dismiss();
			try {
				if (userUpdate == null) {
					runOnUiThread(new Runnable() {
						public void run() {
							networkconnectioncheck();
						}
					});
				} else {
					// Continues the chain with the chapter fetch. SubmitUserDetail later reads
					// userUpdate, so it must stay set until then.
					new getBookData(Book_id_post)
							.execute(specific_String_Responce);
				}
			} catch (Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						networkconnectioncheck();
					}
				});

			}

		}
	}

}
