/*
 * Shows a title-less dialog that lists brightness choices and reports the one tapped. The
 * constructor inflates the layout, finds the title and the list, and sets the title. It then
 * builds the entries by pairing each localized name with the percentage string at the same index
 * and binds them through an inner adapter. A tap passes that entry to the listener registered with
 * setOnBrigtnessClickLis and then closes the dialog. With no listener registered, a tap does
 * nothing and the dialog stays open.
 */
package com.JaldaTix.appDialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.StoriesofSahabas.R;

import java.util.ArrayList;

public class BrightnessDialog extends Dialog implements OnItemClickListener {

	private Context mContext;
   
	private TextView dialogTitle;
	private ListView dialogListview;
	
	private BrightnessListAdapter listAdapter;

	private OnBrightDialogListClickListener mClicklistener;
	
	private ArrayList<Brightness> brightnessList;
	
	/**
	 * Filled by getBrightnessList from string resources through mContext. That field is only
	 * assigned in the constructor body, so a field initializer here would run while it is still
	 * null.
	 */
	private String[] brightnessNames;
   
     /**
      * Indexed in step with brightnessNames, so both arrays must keep the same length and order; the
      * names array is the loop bound, and a longer one overruns this.
      */
     private String[] brightnessValues = {"20%",
    		 "40%",
    		 "60%",
    		 "80%",
    		 "100%"};
    
   public void setOnBrigtnessClickLis(OnBrightDialogListClickListener clicklistener){
		
		mClicklistener = clicklistener;
	}
	
	public interface OnBrightDialogListClickListener{
		
		public void onBrightnessListClick(Brightness brightness);
		
		
		
	}

	public  BrightnessDialog(Context context ) {
		
		super(context);
		
		mContext = context;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The content view has to be set before AccessViews, because its findViewById calls search
		// that view. setTexttoviews and manageList in turn use the views AccessViews stores.
		setContentView(R.layout.brightnessdialog_layout);
		
		AccessViews();
		
		setTexttoviews();
		
		manageList();
		
		
	 }
	
	private void AccessViews() {
		
		dialogTitle    = (TextView)findViewById(R.id.brightnessdialogtitle);
		dialogListview = (ListView)findViewById(R.id.brightnessdialoglist);
		
		
	}

	private void setTexttoviews() {
		
		dialogTitle.setText(mContext.getString(R.string.slect_screen_brightness));	
		
	}

	private void manageList() {
		
		brightnessList = getBrightnessList();
		
		listAdapter = new BrightnessListAdapter(mContext,brightnessList);
		
		dialogListview.setAdapter(listAdapter);
		
		dialogListview.setOnItemClickListener(this);
		
	}
	
	private ArrayList<Brightness> getBrightnessList() {
		
		brightnessNames =new String[]{
				mContext.getString(R.string.dark),
				mContext.getString(R.string.low_bright),
				mContext.getString(R.string.midium_bright),
				mContext.getString(R.string.bright),
				mContext.getString(R.string.full_bright)
		   };
		
		ArrayList<Brightness> templist = new ArrayList<Brightness>();
		
		// The five names give five entries: index 0 pairs the first name with "20%" and index 4
		// pairs the last with "100%".
		for(int i=0;i<brightnessNames.length;i++){
			
			Brightness brightness = new Brightness(brightnessNames[i], brightnessValues[i]);
			
			templist.add(brightness);
		} 
		
		return templist;
	}


	 /**
	  * Serves the dialog's brightnessList to the list view. getItemId returns the position, so ids
	  * match indexes into that list.
	  */
	 private class BrightnessListAdapter extends BaseAdapter {
		
		 private Context mContext;
		 private LayoutInflater	 mInflater;
		 private ArrayList<Brightness>	 brightnesslist;
		
	public BrightnessListAdapter(Context context, ArrayList<Brightness> brightnesses) {

		
			mContext  = context;
			brightnesslist = brightnesses;	
			
			mInflater = LayoutInflater.from(mContext);
		}
	
    @Override
	public int getCount() {
	
		return brightnesslist.size();
	}

	@Override
	public Brightness getItem(int position) {
		
		return brightnesslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View convertview, ViewGroup parent) {
		
		Brightness bright = getItem(pos);
		ViewHolder holder;
		
		// New rows are inflated and their two text views cached in a ViewHolder tag, while
		// recycled rows reuse that holder. Both texts are overwritten on every bind, so no stale
		// value remains.
		if(convertview==null){
			
		    holder = new ViewHolder();
		    
		    convertview = mInflater.inflate(R.layout.brightnessdialog_list_row, null);
			
			holder.brightnessNameText = (TextView)convertview.findViewById(R.id.colordialog_Colorname);
			holder.valueText = (TextView)convertview.findViewById(R.id.color_shape);
			
			convertview.setTag(holder);
			
		} else {
			
			holder = (ViewHolder)convertview.getTag();
		}
		
		holder.brightnessNameText.setText(bright.getBrightness());
		holder.valueText.setText(bright.getBrigtnessValue());
		
		return convertview;
	}
	
	}
	
	
	 private class ViewHolder {
	
   TextView brightnessNameText;
   TextView valueText;
}
	
	 @Override
	 public void onItemClick(AdapterView<?> adapterview, View view, int position,
				long id) {
     
		   if(mClicklistener!=null){
			  // The position from the list view indexes brightnessList directly. This holds
			  // because the adapter shows that same list in the same order.
			  mClicklistener.onBrightnessListClick(brightnessList.get(position));
				
			   dismiss();
			   cancel();
			   
		   }
		
	}
	 
	 
	 
     /**
      * Builds a 10 by 20 pixel rounded rectangle with a radius of 4 on every corner, filled with
      * the given color. Color.parseColor throws IllegalArgumentException for a string it cannot
      * parse.
      */
     public ShapeDrawable createUserDrawable(String color)
	  { 
          ShapeDrawable drawable = new ShapeDrawable();
          drawable.setBounds(0,0,10,20);  
        /*Defining Round Rect Shape */
          float[] outerRadii = new float[] {4, 4, 4, 4, 4, 4, 4, 4 }; RectF inset = new RectF();
          
          float[] inneRadii = new float[]{4, 4, 4, 4, 4, 4, 4, 4};
          
          RoundRectShape roundrectshape = new RoundRectShape(outerRadii, inset, inneRadii);
          drawable.setShape(roundrectshape);
   
          Paint mPaint = drawable.getPaint(); 
          mPaint.setColor( Color.parseColor(color));
          return drawable;
     }
	 
	
}
