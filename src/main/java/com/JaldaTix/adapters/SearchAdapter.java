/*
 * Lists search results, one topic per row, with the topic name shown without its ".txt" text and a
 * second line naming the book, plus its chapter when that differs. Both lines use the colour, and
 * the topic line the size, from the AppSetting fetched once in the constructor.
 */
package com.JaldaTix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.JaldaTix.StoriesofSahabas.R;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

	private ArrayList<Topics> topicArray;
	private LayoutInflater mLayoutInflater;
	private MyViewContain containMyview;
	private Context mContext;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	public SearchAdapter(Context context, ArrayList<Topics> topicarray) {
		mContext = context;
		topicArray = topicarray;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		datamanager = new SettingDataManger(context);
		appsetting = datamanager.getAppSetting();
	}

	@Override
	public int getCount() {
		return topicArray.size();
	}

	@Override
	public Topics getItem(int position) {
		return topicArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses the holder kept in the row view's tag and sets both texts and their styling on every
	 * call, so recycled rows show only the current topic.
	 */
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		final Topics topicindexOBJ = topicArray.get(position);
		
		
		if (convertview == null) {
			containMyview = new MyViewContain();
			convertview = mLayoutInflater
					.inflate(R.layout.searchrow, null);
		
			containMyview.topicname = (TextView) convertview
					.findViewById(R.id.chapterortitlename);
			containMyview.bookname = (TextView) convertview
					.findViewById(R.id.bookname);

			convertview.setTag(containMyview);

		} else {
			containMyview = (MyViewContain) convertview.getTag();
		}

	
		// Every ".txt" in the name is removed, not only a trailing one. Example: "Patience.txt"
		// shows as "Patience".
		containMyview.topicname.setText(topicindexOBJ.getTopic_name_topics().replace(".txt", ""));
		
		// When book and chapter names match ignoring case, only the book name is shown. Otherwise
		// both are joined with "-", for example book "A" and chapter "B" give "A-B".
		if(topicindexOBJ.getBooknamefav().equalsIgnoreCase(topicindexOBJ.getChaptername_topics())){
			containMyview.bookname.setText(topicindexOBJ.getBooknamefav());
		}else{
			containMyview.bookname.setText(topicindexOBJ.getBooknamefav()+"-"+topicindexOBJ.getChaptername_topics());
		}
		
		containMyview.bookname.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
		containMyview.topicname.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
		
		containMyview.topicname.setTextSize(appsetting.getArabicFont());
		
		return convertview;
	}

	private static class MyViewContain {
		TextView topicname, bookname;

	}
}
