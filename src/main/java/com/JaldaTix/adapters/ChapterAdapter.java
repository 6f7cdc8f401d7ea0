/*
 * Shows each chapter name in a row with a chapter icon, and plays a slide-in animation whenever a
 * row is bound. Font size and colour come from the AppSetting fetched once in the constructor. The
 * bookmark is asked from the data manager for every row, and the chapter whose topic id matches it
 * is drawn in red.
 */
package com.JaldaTix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.JaldaTix.StoriesofSahabas.R;
import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;

import java.util.ArrayList;

public class ChapterAdapter extends BaseAdapter {

	private ArrayList<BookChapter> chapterortopicArray;
	private LayoutInflater mLayoutInflater;
	private MyViewContain containMyview;
	private Context mContext;
	private int chapbookmark;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private String ClassName;
	
	public ChapterAdapter(Context context, ArrayList<BookChapter> chapterarray) {
		mContext = context;
		chapterortopicArray = chapterarray;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		datamanager = new SettingDataManger(context);
		appsetting = datamanager.getAppSetting();
		
	}

	@Override
	public int getCount() {
		return chapterortopicArray.size();
	}

	@Override
	public BookChapter getItem(int position) {
		return chapterortopicArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses the holder from the row's tag, then sets the text, icon, colour and size on every
	 * call, because a recycled row keeps whatever the previous chapter set.
	 */
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		final BookChapter chapterOBJ = chapterortopicArray.get(position);

		if (convertview == null) {
			containMyview = new MyViewContain();
			convertview = mLayoutInflater
					.inflate(R.layout.bookchapterrow, null);
		
			containMyview.chaptername = (TextView) convertview
					.findViewById(R.id.chapterortitlename);
			containMyview.leftImg=(ImageView)convertview.findViewById(R.id.lefticon);
			

			convertview.setTag(containMyview);

		} else {
			containMyview = (MyViewContain) convertview.getTag();
		}

		// Loaded and started on every bind, so rows slide in again when recycled during scrolling.
		Animation animation=AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
		convertview.startAnimation(animation);
		
		containMyview.chaptername.setText(chapterOBJ.getChapter_name_chapterbook());
		
		containMyview.leftImg.setImageResource(R.drawable.chapter_icon);
		
		// highlight the bookmarked chapter
		if(this.datamanager.getchapterbookmark()==(Integer.parseInt(chapterortopicArray.get(position).getTopic_id_chapterbook()))){
		
				containMyview.chaptername.setTextColor(Color.parseColor("#D00F10"));
				containMyview.leftImg.setImageResource(R.drawable.chapter_icon);
		}else{
			// Other rows reset to the settings colour, so a recycled row that was red for the
			// bookmark doesn't stay red.
			containMyview.chaptername.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
			}
		containMyview.chaptername.setTextSize(appsetting.getArabicFont());
				
		return convertview;
	}

	private static class MyViewContain {
		TextView chaptername;
		ImageView leftImg;

	}
}
