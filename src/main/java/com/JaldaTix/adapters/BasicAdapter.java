/*
 * Fills list rows with a book's title, rater count, cover image and a three-star view of its
 * average rating, split into whole stars and a quarter step. A row not yet rated shows a control
 * that opens a rating dialog. Choosing one to three stars and pressing OK while online starts
 * getLatestUser, which posts the book id and reads the server's current rater count and star
 * total. Its onPostExecute adds the chosen stars to that total and starts SubmitRatingDetail,
 * which posts the new counts, computes the new average, stores it in the local database and marks
 * the list item as rated. These steps pass the book id, chosen stars and server counts to each
 * other through instance fields, not parameters.
 */
package com.JaldaTix.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.StoriesofSahabas.R;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.imagesDownloading.ImageLoader;
import com.JaldaTix.internet.JsonParsingClass;
import com.JaldaTix.internet.ServiceHandler;
import com.JaldaTix.objects.BookIndex;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BasicAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BookIndex> bookindexArray;
	private LayoutInflater mLayoutInflater;
	private MyViewContain containMyview;
	public ImageLoader imageLoader;
	
	/**
	 * Used for the online check before rating and for both POST calls to the server.
	 */
	private ServiceHandler serviceHandler;
	/**
	 * Toggle state for the first star in the rating dialog: 0 means empty, 1 means filled. Each
	 * dialog starts it at 0.
	 */
	private int full_the_star = 0;
	/**
	 * Rebuilt on each getView call as the base URL string resource followed by the book's image
	 * path.
	 */
	private String imgurl;
	private String finalPathUrl;
	private JsonParsingClass parsingOBJ;
	private ProgressDialog pDialog;
	private List<NameValuePair> params;
	
	private ImageView firststar, secstar, thirdtstar;
	/**
	 * Stars chosen in the dialog, as "1", "2" or "3". Each dialog starts it at null, clearing the
	 * first star sets it back to null, and OK does nothing while it is null.
	 */
	private String StartsGiven = null;
	/**
	 * Set from the row when the dialog opens. Both tasks post it, and SubmitRatingDetail uses it
	 * to find the list item to update.
	 */
	private String Book_id_post;
	private SqliteHelper db;
	/**
	 * Filled from the row when the dialog opens and set to null on OK, then filled again from the
	 * server reply. If it is still null after getLatestUser, the fetch gave no usable data.
	 */
	private String User_who_rates;
	private String Previous_Total_Rating_Star;
	private float Avg_Rating_of_book;
	/**
	 * The server's star total plus the stars chosen in the dialog, as a decimal string.
	 */
	private String total_rating_star_post;
	private String jsonStr1;
	
	private float Previous_Avg_Rating;
	/**
	 * Whole-star count from the last beforePointCaluclation call. AfterFloat holds the matching
	 * two-decimal fraction, which that call sets as a side effect.
	 */
	private int beforeFloat;
	private float AfterFloat;
	private String checkforQuats;
	public BasicAdapter(Context context,ArrayList<BookIndex> homeinfoArray){
		mContext = context;
		bookindexArray = homeinfoArray;
		serviceHandler = new ServiceHandler(context);
		imageLoader=new ImageLoader(context.getApplicationContext());
		db=new SqliteHelper(context);
		
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		pDialog = new ProgressDialog(context);
		parsingOBJ=new JsonParsingClass();
	
	}
	@Override
	public int getCount() {
		return bookindexArray.size();
	}

	@Override
	public BookIndex getItem(int position) {
		return bookindexArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Binds one book to a row. It reuses the holder kept in the view's tag, shows or hides the
	 * rate control by the item's rated flag, and draws stars from the item's average rating
	 * string.
	 */
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		final BookIndex bookindexOBJ=bookindexArray.get(position);
			
		if(convertview==null){
			containMyview=new MyViewContain();
			convertview=mLayoutInflater.inflate(R.layout.mainlistrow, null);
			containMyview.bookName=(TextView) convertview.findViewById(R.id.bookname);
			containMyview.total_users=(TextView) convertview.findViewById(R.id.total_users);
			
			containMyview.ratingstars=(TextView) convertview.findViewById(R.id.ratingstars);
			containMyview.ratingbook=convertview.findViewById(R.id.gotorate);
			
			containMyview.bookimgs=(ImageView) convertview.findViewById(R.id.bookimgs);
			containMyview.firsts=(ImageView) convertview.findViewById(R.id.firsts);
			containMyview.seconds=(ImageView) convertview.findViewById(R.id.seconds);
			containMyview.thirds=(ImageView) convertview.findViewById(R.id.thirds);
			
			
			convertview.setTag(containMyview);
			
			containMyview.ratingstars.setFocusable(false);
			containMyview.ratingstars.setFocusableInTouchMode(false);
			
		}else{
			containMyview=(MyViewContain) convertview.getTag();
			
		}
		
		// The rating listener and visibility follow the item at this position, for a new row view
		// and for a recycled one.
		if(bookindexArray.get(position).getRated_or_not().equalsIgnoreCase("0")){
			// Only items whose rated flag is "0" (compared ignoring case) get a visible control
			// that opens the dialog for this position.
			containMyview.ratingbook.setVisibility(View.VISIBLE);
			containMyview.ratingbook.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				customrateDialog(position);
					
				}
			});
		}else{
			containMyview.ratingbook.setClickable(false);
		
		containMyview.ratingbook.setVisibility(View.GONE);
		}
		
		
		// Worked example: "2.6" gives beforeFloat 2 and AfterFloat 0.60. checkDecimals maps that
		// to "secquartquart", so the row shows two full stars and a half third star.
		Previous_Avg_Rating=Float.parseFloat(bookindexArray.get(position).getAvg_rating_Info());
		
		// split the average into whole stars and the fractional part
		
		beforeFloat=beforePointCaluclation(Previous_Avg_Rating);
		checkforQuats=checkDecimals(AfterFloat);
		///now show the stars
		// A recycled row still shows the previous book's stars, so every star starts empty; with no
		// whole star they stay empty.
		containMyview.firsts.setImageResource(R.drawable.quart_empty_star);
		containMyview.seconds.setImageResource(R.drawable.quart_empty_star);
		containMyview.thirds.setImageResource(R.drawable.quart_empty_star);
		
		// One or two whole stars may add a partial next star, chosen by the quarter key. Three
		// whole stars ignore the fraction. Any other whole count leaves the three empty stars.
		if(beforeFloat==1){
			
			if(checkforQuats.equals("firstquart")){
				
				containMyview.firsts.setImageResource(R.drawable.quart_full_star);
				
				containMyview.seconds.setImageResource(R.drawable.quat_star);
				
			}else if(checkforQuats.equals("secquartquart")){
				containMyview.firsts.setImageResource(R.drawable.quart_full_star);
				containMyview.seconds.setImageResource(R.drawable.half_star);
			}else if(checkforQuats.equals("thirdquart")){
				containMyview.firsts.setImageResource(R.drawable.quart_full_star);
				containMyview.seconds.setImageResource(R.drawable.third_quat_star);
			}else{
				containMyview.firsts.setImageResource(R.drawable.quart_full_star);
			}
			
			
		}else if(beforeFloat==2){
			
			if(checkforQuats.equals("firstquart")){
				containMyview.seconds.setImageResource(R.drawable.quart_full_star);
				containMyview.firsts.setImageResource(R.drawable.quart_full_star);
				containMyview.thirds.setImageResource(R.drawable.quat_star);
			}else if(checkforQuats.equals("secquartquart")){
				containMyview.seconds.setImageResource(R.drawable.quart_full_star);
				containMyview.firsts.setImageResource(R.drawable.quart_full_star);
				containMyview.thirds.setImageResource(R.drawable.half_star);
			}else if(checkforQuats.equals("thirdquart")){
				containMyview.seconds.setImageResource(R.drawable.quart_full_star);
				containMyview.firsts.setImageResource(R.drawable.quart_full_star);
				containMyview.thirds.setImageResource(R.drawable.third_quat_star);
				
			}else{
				containMyview.seconds.setImageResource(R.drawable.quart_full_star);
				containMyview.firsts.setImageResource(R.drawable.quart_full_star);}
			
		}else if(beforeFloat==3){
		
			containMyview.firsts.setImageResource(R.drawable.quart_full_star);
			containMyview.seconds.setImageResource(R.drawable.quart_full_star);
			containMyview.thirds.setImageResource(R.drawable.quart_full_star);
		}
		
		
		containMyview.bookName.setText(bookindexOBJ.getBook_title_index());
		containMyview.total_users.setText(bookindexOBJ.getTotal_users_index());
		containMyview.ratingstars.setText(bookindexOBJ.getUser_rate_index());
		
		imgurl=mContext.getResources().getString(R.string.imgurl);
		finalPathUrl=bookindexOBJ.getBook_image_index();
		imgurl=imgurl+finalPathUrl;
		// Picasso fetches the cover and puts it into the row's image view after the row is
		// returned.
		Picasso.with(mContext).load(imgurl).into(containMyview.bookimgs);
		
		return convertview;
	}
	
	/**
	 * Decodes every entry of the MelayIslamicBook folder on external storage into a bitmap, in the
	 * order listFiles returns them, and logs each file name.
	 */
	private ArrayList<Bitmap> getImgFiles(){
		ArrayList<Bitmap> images=new ArrayList<Bitmap>();
		String path =Environment.getExternalStorageDirectory().toString()+"/MelayIslamicBook";
		Log.d("Files", "Path: " + path);
		File f = new File(path);        
		File[] file = f.listFiles();
		Log.d("Files", "Size: "+ file.length);
		
		for (int i=0; i < file.length; i++)
		{
		    Log.d("Files", "FileName:" + file[i].getName());
		    Bitmap temp=converttobitmap(file[i].getPath());
		    images.add(temp);
		}
		
		return images;
			
	}
	
	/**
	 * Decodes the file at full ARGB_8888 quality. BitmapFactory returns null for a file it cannot
	 * decode, and that null goes into the list as is.
	 */
	private Bitmap converttobitmap(String image_path){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeFile(image_path, options);
		return bitmap;
	}
	
	/**
	 * Holder kept in each row view's tag, so recycled rows skip the findViewById lookups.
	 */
	private static class MyViewContain{
		TextView bookName,total_users,ratingstars;
		ImageView bookimgs,firsts,seconds,thirds;
		View ratingbook;
		
	}
	
	
	/**
	 * Builds a dialog that cannot be cancelled, with no title and a transparent background. It
	 * shows three empty stars and clears the star state left from any earlier dialog.
	 */
	private void customrateDialog(final int position) {
		final Dialog localDialog;
		localDialog = new Dialog(mContext);
		localDialog.setCancelable(false);
	    localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    localDialog.setContentView(R.layout.ratebook);
	    localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	    
	    Button cancel=(Button)localDialog.findViewById(R.id.cancel);
	    Button ok=(Button)localDialog.findViewById(R.id.ok);
	    
	    firststar=(ImageView)localDialog.findViewById(R.id.firststar);
	    secstar=(ImageView)localDialog.findViewById(R.id.secstar);
	    thirdtstar=(ImageView)localDialog.findViewById(R.id.thirdtstar);
	    
	    firststar.setImageResource(R.drawable.empty_star);
	    secstar.setImageResource(R.drawable.empty_star);
	    thirdtstar.setImageResource(R.drawable.empty_star);
	    
	    
	   // Takes the item's id, rater count and star total into fields that the OK handler and the
	   // tasks read later.
	   Book_id_post= bookindexArray.get(position).getBook_id_index();
	  User_who_rates=bookindexArray.get(position).getUser_rate_index();
	  Previous_Total_Rating_Star=bookindexArray.get(position).getTotal_rates_index();
	  full_the_star=0;
	  StartsGiven=null;
	   	
	    firststar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the first star toggles it. Clearing it clears the chosen stars.
				if(full_the_star==0){
					firststar.setImageResource(R.drawable.full_star);
					secstar.setImageResource(R.drawable.empty_star);
					thirdtstar.setImageResource(R.drawable.empty_star);
					full_the_star=1;
					StartsGiven="1";
				}else{
					firststar.setImageResource(R.drawable.empty_star);
					secstar.setImageResource(R.drawable.empty_star);
					thirdtstar.setImageResource(R.drawable.empty_star);
					full_the_star=0;
					StartsGiven=null;
				}
				
			}
		});
	    
	    // The second and third stars set their count directly and leave full_the_star alone. So
	    // after choosing 2 or 3, a tap on the first star still sees 0 and selects one star.
	    secstar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					firststar.setImageResource(R.drawable.full_star);
					secstar.setImageResource(R.drawable.full_star);
					thirdtstar.setImageResource(R.drawable.empty_star);
					StartsGiven="2";
				
			}
		});
	    
	    thirdtstar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					firststar.setImageResource(R.drawable.full_star);
					secstar.setImageResource(R.drawable.full_star);
					thirdtstar.setImageResource(R.drawable.full_star);
					StartsGiven="3";
				
			}
		});
	    cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			localDialog.cancel();
			localDialog.dismiss();
				
			}
		});
	    
	    // OK does nothing until a star is chosen. Once one is, the dialog closes, and offline
	    // nothing more happens.
	    ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(StartsGiven!=null){
					localDialog.cancel();
					localDialog.dismiss();
					if(serviceHandler.isOnline()){
					
						// Cleared so that the null check in getLatestUser.onPostExecute passes
						// only when the server supplied fresh values.
						User_who_rates=null;
						Previous_Total_Rating_Star=null;
						
						new getLatestUser(Book_id_post).execute(mContext.getResources().getString(R.string.latestuser_link));
					
					// The row's rater count goes up at once, before any server reply. For example
					// "4" becomes "5", and the list redraws.
					bookindexArray.get(position).setUser_rate_index((Integer.parseInt(bookindexArray.get(position).getUser_rate_index())+1)+"");
									
					
						notifyDataSetChanged();
					
					}
				
				}
				
			}
		});
	    
	    localDialog.show();

	}
	
	/**
	 * Fetches the book's current rater count and star total from the server while a progress
	 * dialog blocks the screen.
	 */
	private class getLatestUser extends AsyncTask<String, Void,Void>{
		String CID;
			
		public getLatestUser(String cid) {
			CID=cid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.setMessage(mContext.getResources().getString(R.string.waits_message));
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			
			// Overwrites the adapter's shared params list with just the book id each time the task
			// runs.
			BasicAdapter.this.params=new ArrayList<NameValuePair>();
			BasicAdapter.this.params.add(new BasicNameValuePair("BID", Book_id_post));
			
			String url=params[0];
			jsonStr1 = serviceHandler.makeServiceCall(url,ServiceHandler.POST,BasicAdapter.this.params);
			
			BookIndex tempoBookIndex = new BookIndex();
	    	
	    	// A reply containing "!Failed!" leaves both fields null, so onPostExecute shows the
	    	// error toast instead of submitting.
	    	if(!jsonStr1.contains("!Failed!")){
	    		tempoBookIndex=parsingOBJ.GetLatestUserInfo(jsonStr1);
	    		User_who_rates=tempoBookIndex.getUser_rate_index();
	    		Previous_Total_Rating_Star=tempoBookIndex.getTotal_rates_index();
	    	}
			return null;
	    	
		}
		 /**
		  * Closes the progress dialog, then submits only if both server values arrived. Example: a
		  * server total of "7" plus 2 chosen stars posts "9". A parse failure falls into the catch
		  * and shows the same toast.
		  */
		 protected void onPostExecute(Void result) {
	    	 
		        // Dismiss the progress dialog
		        super.onPostExecute(result);
		        pDialog.cancel();
		        pDialog.dismiss();
		        try {
		        	if(User_who_rates!=null&&Previous_Total_Rating_Star!=null){
		        		
		        		total_rating_star_post=String.valueOf(Integer.parseInt(Previous_Total_Rating_Star)+Integer.parseInt(StartsGiven));
		        		new SubmitRatingDetail().execute();
		        		//try to call aysncatask for updating detail on server.
					}else{
						Toast.makeText(mContext, "Unable to get Respnce from Server Plx Try Again", Toast.LENGTH_LONG).show();
						
					}
		        	
				} catch (Exception e) {
					Toast.makeText(mContext, "Unable to get Respnce from Server Plx Try Again", Toast.LENGTH_LONG).show();
					
				}
		        }
		
	}
	
	
	/**
	 * Posts the book id, the server rater count plus one, and the new star total. On success it
	 * updates the local database and the list.
	 */
	private class SubmitRatingDetail extends AsyncTask<Void, Void, Void>{
		List<NameValuePair> postvalue=new ArrayList<NameValuePair>();
		String Response;
		@Override
		protected void onPreExecute() {
			postvalue.add(new BasicNameValuePair("BID", Book_id_post));
			postvalue.add(new BasicNameValuePair("RatingUsers", String.valueOf(Integer.parseInt(User_who_rates)+1)));
			postvalue.add(new BasicNameValuePair("TotalStars", total_rating_star_post));
		}

		@Override
		protected Void doInBackground(Void... params) {
			Response = serviceHandler.makeServiceCall(mContext.getResources().getString(R.string.ratepost_link), ServiceHandler.POST,postvalue);
			
			return null;
			
		}
		
		/**
		 * On success the average is the new total divided by the new rater count. Example: total 9
		 * with 3 earlier raters gives 9 / 4 = 2.25.
		 */
		protected void onPostExecute(Void result) {
	       if(Response.contains("!Failed!")){
	    	   
	    	   Toast.makeText(mContext, "An error Occured while rating", Toast.LENGTH_LONG).show();
	    	   
	       }else{
	    	   
	    	   if(User_who_rates!="0"){
	    		    Avg_Rating_of_book=Float.parseFloat(total_rating_star_post)/(Float.parseFloat(User_who_rates)+1);
					
	    	   }else{
	    		   Avg_Rating_of_book=Float.parseFloat(total_rating_star_post);
	    		   
					}
	    	   
	    	   beforeFloat=beforePointCaluclation(Avg_Rating_of_book);
	    	   // Stores the new rater count, star total, average and rated flag "1" for this book
	    	   // id in SQLite.
	    	   db.updateRateInfo(String.valueOf((Integer.parseInt(User_who_rates)+1)), String.valueOf(total_rating_star_post)
	    			   ,String.valueOf(Avg_Rating_of_book),"1", Book_id_post);
	    	   // The shown row takes the same average and rated mark, so it can't be rated again.
	    	   for(BookIndex book:bookindexArray){
	    		   if(book.getBook_id_index().equals(Book_id_post)){
	    			   book.setAvg_rating_Info(String.valueOf(Avg_Rating_of_book));
	    			   book.setRated_or_not("1");
	    		   }
	    	   }
	    	   notifyDataSetChanged();
			
	       }
	        
	    }
	
	}
	
	/**
	 * Maps a two-decimal fraction to the quarter keys that getView compares against, so the
	 * strings must match exactly. Example: 0.25 gives "noPartials", 0.30 gives "firstquart" and
	 * 0.75 gives "thirdquart".
	 */
	private String checkDecimals(float afterpointsvalue){
		String Quat="";
		
		if(afterpointsvalue>0.25&&afterpointsvalue<=0.49){
			//first Quart
			Quat="firstquart";
		}else if(afterpointsvalue>0.49&&afterpointsvalue<=0.74){
			//second Quart
			Quat="secquartquart";
		}else if(afterpointsvalue>0.74&&afterpointsvalue<=0.99){
			//last Quart
			Quat="thirdquart";
		}else{
			//No parial Quart will be shown
			Quat="noPartials";
			}
		return Quat;
		
	}
	
	/**
	 * Rounds to two decimals, returns the integer part and stores the rounded fraction in
	 * AfterFloat. Example: 1.996 becomes "2.00", returns 2 and sets AfterFloat to 0.00. Locale.US
	 * keeps a dot separator so Float.parseFloat can read the text back.
	 */
	private int beforePointCaluclation(float avg){
		String tempString=String.format(Locale.US,"%.2f",avg);
		float tempValue=Float.parseFloat(tempString);
		float afterPoint= tempValue % 1;
		int beforepoint=(int)(tempValue / 1);
		String finalafterpoint= String.format(Locale.US,"%.2f",afterPoint);
		AfterFloat=afterFloat(finalafterpoint);
		return beforepoint;
		
	}
	
	/**
	 * Parses the two-decimal fraction string back to a float for AfterFloat.
	 */
	private Float afterFloat(String finalafterfloat){
		float tempValue=Float.parseFloat(finalafterfloat);
		return tempValue;
	}
}
