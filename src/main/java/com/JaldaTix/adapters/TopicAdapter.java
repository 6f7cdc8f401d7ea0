/*
 * Feeds a list view with one row per Topics entry, showing the topic name with ".txt" removed next
 * to a fixed icon. Display settings are read once from SettingDataManger when the adapter is
 * built, but the bookmark is read again on every row bind. A bookmark change therefore shows as
 * soon as the list redraws, while a font change needs a new adapter. The bookmarked topic is drawn
 * in a fixed highlight color and every other row in the configured font color.
 */
package com.JaldaTix.adapters;

import android.annotation.SuppressLint;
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
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private String ClassName;
	private ArrayList<Topics> topicArray;

	private AppSetting appsetting;
	private LayoutInflater mLayoutInflater;

	private SettingDataManger datamanager;

	public TopicAdapter(Context context , ArrayList<Topics> topics_array){
	mContext = context;	
	topicArray = topics_array;
	
	mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	datamanager = new SettingDataManger(mContext);
	// Cached here and not read again, so getView keeps using the font color and size that were in
	// force when the adapter was constructed.
	appsetting = datamanager.getAppSetting();
	
	}

	@Override
	public int getCount() {
		
		return topicArray.size();
	}

	@Override
	public Topics getItem(int pos) {
		return topicArray.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		Topics topicindexOBJ = topicArray.get(pos);
		MyViewContain containMyview;
		
		// A row is inflated only when there is no view to recycle; its holder is stored in the
		// view's tag so reused rows skip the findViewById lookups.
		if(convertView==null){
			
			containMyview = new MyViewContain();
			
			convertView = mLayoutInflater.inflate(R.layout.bookchapterrow, null);
			containMyview.topicname = (TextView) convertView.findViewById(R.id.chapterortitlename);
			containMyview.leftImg = (ImageView) convertView.findViewById(R.id.lefticon);
			
			
		   convertView.setTag(containMyview);
			
			
		} else {
			
			containMyview = (MyViewContain) convertView.getTag();
			
		}
		
		// The animation is loaded and started on every bind, so recycled rows slide in again while
		// the user scrolls.
		Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
		convertView.startAnimation(myAnim);
       // For example "Chapter1.txt" becomes "Chapter1"; replace removes every ".txt" in the name,
       // not only a trailing one.
       containMyview.topicname.setText(topicindexOBJ.getTopic_name_topics().replace(".txt", ""));
	  containMyview.leftImg.setImageResource(R.drawable.topic_icon);
	
	  // The topic id is stored as a string and parsed here, so a non-numeric id throws
	  // NumberFormatException. Both branches set a color explicitly, so a recycled row never keeps
	  // the highlight of the topic it showed before.
	  if(datamanager.getTopicBookMark() == Integer.parseInt(topicArray.get(pos).getTopic_id_topics())){
			
		  containMyview.topicname.setTextColor(Color.parseColor("#D00F10"));//D00F10
		  
		}else{
			 
			 containMyview.topicname.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
		 }
	  	  
		containMyview.topicname.setTextSize(appsetting.getArabicFont());	  
         
       
		return convertView;
	}
	
	private static class MyViewContain {
		
		TextView topicname;
		ImageView leftImg;
	}

}
