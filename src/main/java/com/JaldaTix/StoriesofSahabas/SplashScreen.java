/*
 * Opens the app on a splash screen and decides where the book data comes from. If chapters are
 * already in the local database through SqliteHelper, the user goes to BookChapterIndex after 2 s.
 * Otherwise, when online, the chapter index is downloaded after 3 s and stored, and then
 * BookChapterIndex opens. Offline or after a failed download, a network dialog offers retry or
 * exit. Alongside, a second background task fetches a list of promoted apps and replaces the
 * stored list only when the fetch and parsing succeed. The two AsyncTasks share the pDialog field,
 * and bookchapterArray carries the download result to its onPostExecute, where null means failure.
 */
package com.JaldaTix.StoriesofSahabas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.JaldaTix.database.PromotedApps;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.internet.JsonParsingClass;
import com.JaldaTix.internet.ServiceHandler;
import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.BookIndex;
import com.JaldaTix.objects.Topics;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreen extends Activity
{


	private Handler mHandler;
	private SqliteHelper db;
	/**
	 * The book id used throughout: stored in preferences, used as the database key, sent as BID in
	 * the download request, and checked before topics are stored.
	 */
	public String Book_id_post = "1";
	private ArrayList<BookChapter> bookchapterArray;
	public ArrayList<BookIndex> bookindexArray;
	private String bookindex_responce;
	private ProgressDialog pDialog;
	private String double_index_string = "http://books.example/admin/english_books/books_process.php";
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	private ServiceHandler servicehandler;
	private JsonParsingClass parsingOBJ;
	private View touchtoplay;
	private ArrayList<NameValuePair> basicnamesArray;

	private static String urlsetting = "http://apps.example/admin/our_other_apps/our_other_apps_process.php?action=Ads2";
	private ArrayList<PromotedApps> promoted_apps_list;
	private Bitmap bitmap;
	private String imgPath; //download image path
	private String imgURL = "http://apps.example/admin/malay_books/";
	/**
	 * Passed as the "bookname" extra to BookChapterIndex and used as the key when topics are
	 * stored.
	 */
	private String BookNameString = "Stories of Sahabas";


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.splashscreen);
		AccessView();
		// Runs alongside the rest of onCreate; its result only updates the promoted-apps table and
		// does not decide where the splash goes.
		new Loading_promoted_Apps().execute();//for downloading promoted apps details
		// Created on the UI thread, so every runnable posted to it below, including the retry in
		// networkconnectioncheck, runs on the UI thread.
		mHandler = new Handler();

		pref = getSharedPreferences("my pref", MODE_PRIVATE);
		editor = pref.edit();
		editor.putString("book_id", Book_id_post);
		// commit writes synchronously before onCreate continues.
		editor.commit();

		// The cached chapters decide the path; the list must be non-null for the isEmpty check.
		bookchapterArray = db.getchapterindexinfo(Book_id_post);
		System.out.println("bookdata"+bookchapterArray);
		if (!bookchapterArray.isEmpty())
		{
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					Intent moveIntenttochapter = new Intent(SplashScreen.this, BookChapterIndex.class);
					moveIntenttochapter.putExtra("classname", "SplashScreen");
					moveIntenttochapter.putExtra("bookname", BookNameString);
					startActivity(moveIntenttochapter);
					finish();

				}
			}, 2000);

		} else
		{

			if (servicehandler.isOnline())
			{

				mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// AsyncTask.execute must be called from the UI thread, which posting
						// through mHandler provides.
						new getDataFromInternet().execute();
					}
				}, 3000);

			} else
			{
				// The dialog shows with no network. Exit finishes this activity; Try Again checks the
				// network again.
				networkconnectioncheck();
				try
				{

					bookchapterArray = db.getchapterindexinfo(Book_id_post);
				} catch (Exception e)
				{
					bookchapterArray = null;
				}
			}
		}

	}

	private void AccessView()
	{


		db = new SqliteHelper(this);
		promoted_apps_list = new ArrayList<PromotedApps>();
		touchtoplay = findViewById(R.id.touchtoplay);
		servicehandler = new ServiceHandler(this);
		parsingOBJ = new JsonParsingClass();

	}

	// method to check Network connection

	@SuppressLint("InlinedApi")
	private void networkconnectioncheck()
	{

		// setCancelable(false) below means the back button cannot close this dialog; the user has
		// to pick Try Again or Exit.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
		alertDialogBuilder.setTitle("Network Connection error");
		alertDialogBuilder.setMessage("Please check your network coonection").setCancelable(false).setPositiveButton("Try Again", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{

				// Opens Wi-Fi settings, and checks the network again 4 s later: online, the download
				// runs again; still offline, this dialog shows again.
				Intent connectionintent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
				startActivity(connectionintent);
				mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (servicehandler.isOnline())
						{
							new getDataFromInternet().execute();
						} else
						{
							networkconnectioncheck();
						}
					}
				}, 4000);
			}

		}).setNegativeButton("Exit", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
				dialog.cancel();
				// Exit finishes only the splash; nothing is downloaded or stored.
				finish();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	// download or update promoted apps
	private class Loading_promoted_Apps extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// This dialog is created but not shown, so the isShowing check in onPostExecute guards
			// its dismiss; getDataFromInternet also assigns its own dialog to pDialog.
			pDialog = new ProgressDialog(SplashScreen.this);
			pDialog.setMessage("Logging in Please wait...");
			pDialog.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params)
		{
			System.out.println("in background");
			try
			{

				System.out.println("url is in background=" + urlsetting);
				// The request URL comes from the string resource dialog_add and is fetched with
				// GET; the reply must be a JSON array for parsing to succeed.
				String json_string = servicehandler.makeServiceCall(getResources().getString(R.string.dialog_add), ServiceHandler.GET);

				JSONArray jsonArray = new JSONArray(json_string);
				System.out.println("json array size=" + jsonArray.length());
				for (int i = 0; i < jsonArray.length(); i++)
				{
					// Each element needs all seven keys with the right types; a missing key throws
					// and sends the whole fetch to the catch below, so one bad row discards every
					// row.
					JSONObject jsonobject = jsonArray.getJSONObject(i);
					PromotedApps apps = new PromotedApps();

					apps.setId(jsonobject.getInt("Id"));
					apps.setApp_name(jsonobject.getString("App_Name"));
					apps.setPacakge_name(jsonobject.getString("App_Package_Name"));
					apps.setImage_path(jsonobject.getString("App_Image"));
					apps.setApp_priority(jsonobject.getInt("App_Priority"));
					apps.setApp_type(jsonobject.getString("App_Type"));
					apps.setMore_apps_link(jsonobject.getString("More_Apps_Link"));
					promoted_apps_list.add(apps);

				}
			} catch (Exception e)
			{
				// A failed or malformed fetch keeps the stored list.
				promoted_apps_list = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			// Dismiss the progress dialog
			if (pDialog.isShowing())
			{
				pDialog.dismiss();
			}

			// Runs on the UI thread. The stored list is replaced by what a good fetch gave, even when
			// that is no rows.
			if (promoted_apps_list != null)
			{
				db.delete_all_promoted_apps();
				db.addPromotedAppsData(promoted_apps_list);//method to add apps data to db
			}

		}
	}
	private Runnable changeAct = new Runnable()
	{
		@Override
		public void run()
		{

			// Opens BookChapterIndex with the same extras as the cached path in onCreate, then
			// finishes the splash so back does not return to it.
			Intent intent = new Intent(SplashScreen.this, BookChapterIndex.class);
			intent.putExtra("classname", "SplashScreen");
			intent.putExtra("bookname", BookNameString);
			startActivity(intent);
			finish();
		}

	};

	private class getDataFromInternet extends AsyncTask<Void, Integer, Void> {
		int myProgress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SplashScreen.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... args) {
			// The POST form has two fields, Data=Detail and BID taken from Book_id_post, which is
			// "1" here.
			basicnamesArray = new ArrayList<NameValuePair>();
			basicnamesArray.add(new BasicNameValuePair("Data", "Detail"));
			basicnamesArray.add(new BasicNameValuePair("BID", Book_id_post));
			String jsonStr1 = servicehandler.makeServiceCall(double_index_string, ServiceHandler.POST, basicnamesArray);
			bookchapterArray = new ArrayList<BookChapter>();
			// Only a reply without the "!Error!" marker is parsed and stored; otherwise
			// bookchapterArray becomes null and onPostExecute shows the network dialog.
			if (!jsonStr1.contains("!Error!")) {

				bookchapterArray = parsingOBJ.spesificbookjsonparsing(jsonStr1);
				Log.d("SINGLE INDEX Second", "Again enter to single index");
				// Chapters are stored before their topics. For a reply with 3 chapters,
				// addChapterInfodb runs once with all 3, and addTopicsInfodb runs 3 times, once
				// per chapter's topic list, each under BookNameString.
				db.addChapterInfodb(bookchapterArray);
				// An empty parse skips topic storage but leaves a non-null list, so onPostExecute
				// still opens BookChapterIndex.
				if (!bookchapterArray.isEmpty()) {
					Log.d("Data", "Data One Coming");
					for (int i = 0; i < bookchapterArray.size(); i++) {
						ArrayList<Topics> tempTopics;
						tempTopics = new ArrayList<Topics>();
						System.out.println("data-->" + tempTopics);
						// With Book_id_post at its "1" value, every chapter's topics are stored.
						if (Book_id_post.equals("1")) {

							tempTopics = bookchapterArray.get(i)
									.getTopicsArray_chapterbook();
							System.out.println("data-->" + tempTopics);
							db.addTopicsInfodb(tempTopics, BookNameString);
						}

					}
				}
			}

			else {

				bookchapterArray = null;
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				pDialog.dismiss();

				pDialog.cancel();
				// onPostExecute already runs on the UI thread, so runOnUiThread runs the dialog at
				// once rather than posting it.
				if (bookchapterArray == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							networkconnectioncheck();
						}
					});

				} else {

					Intent movetonext = new Intent(SplashScreen.this,
							BookChapterIndex.class);
					movetonext.putExtra("classname", "SplashScreen");
					movetonext.putExtra("bookname", BookNameString);
					startActivity(movetonext);
					finish();

				}
			} catch (Exception e) {
				// Any exception above, including one from dismissing the dialog or starting the
				// activity, also ends in the network dialog.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						networkconnectioncheck();
					}
				});

			}
		}
	}

}
