/*
 * Shows a title-less dialog that lists font colors and reports the one tapped. Each row shows the
 * color's localized name beside a swatch in that color. The constructor inflates the layout, finds
 * the title and the list, and sets the title. It then builds the entries by pairing each color
 * name with the hex code at the same index and binds them through an inner adapter. A tap passes
 * the chosen FontColor to the listener set with setOnColorListClickListener and closes the dialog;
 * with no listener, the tap is ignored and the dialog stays open.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.StoriesofSahabas.R;

import java.util.ArrayList;

public class ColorDialog extends Dialog implements OnItemClickListener{

	private Context mContext;
   
	private TextView dialogTitle;
	private ListView dialogListview;
	
	private ColorListAdapter listAdapter;

	private OnColorDialogListClickListener mClicklistener;
	
	private ArrayList<FontColor> colorList;
	
	private String[] colorNamelist;
   
    //Colors List
     private String[] colorCodes = {"#fd0000",
    		 "#fd0089",
    		 "#be00fd",
    		 "#060057",
    		 "#0084ff",
    		 "#0b7906", 
    		 "#fffc00",
    		 "#ffd200",
    		 "#ff9000",
    		 "#000000",
    		 "#6f6f6f"};
    
   public void setOnColorListClickListener(OnColorDialogListClickListener clicklistener){
		
		mClicklistener = clicklistener;
	}
	
	public interface OnColorDialogListClickListener{
		
		public void onColorListClick(FontColor color);
		
		
		
	}

	public  ColorDialog(Context context ) {
		
		super(context);
		
		mContext = context;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// setContentView must come before AccessViews, whose findViewById calls search this
		// content view. The steps after it rely on the views AccessViews stores.
		setContentView(R.layout.colordialog_layout);
		
		AccessViews();
		
		setTexttoviews();
		
		manageList();
		
		
	 }
	
	private void AccessViews() {
		
		dialogTitle    = (TextView)findViewById(R.id.colordialog_title);
		dialogListview = (ListView)findViewById(R.id.colordialog_listview);
		
		
	}

	private void setTexttoviews() {
		
		dialogTitle.setText(mContext.getString(R.string.slect_font_color));	
		
	}

	private void manageList() {
		
		colorList = getColorList();
		
		listAdapter = new ColorListAdapter(mContext,colorList);
		
		dialogListview.setAdapter(listAdapter);
		
		dialogListview.setOnItemClickListener(this);
		
	}
	
	private ArrayList<FontColor> getColorList() {
		
		// Built here rather than as a field initializer because the names come from string
		// resources through mContext. That field is assigned only in the constructor body.
		colorNamelist =new String[]{
				mContext.getString(R.string.red),
				mContext.getString(R.string.pink),
				mContext.getString(R.string.purple),
				mContext.getString(R.string.dark_blue),
				mContext.getString(R.string.light_blue),
				mContext.getString(R.string.dark_green),
				mContext.getString(R.string.yellow),
				mContext.getString(R.string.golden),
				mContext.getString(R.string.orange),
				mContext.getString(R.string.black),
				mContext.getString(R.string.gray)
		   };
		
		
		ArrayList<FontColor> templist = new ArrayList<FontColor>();
		
		// The eleven names give eleven entries: index 0 pairs the first name with the first code,
		// and index 10 pairs the last name with the last code.
		for(int i=0;i<colorNamelist.length;i++){
			
			FontColor fontcolor = new FontColor(colorNamelist[i], colorCodes[i]);
			
			templist.add(fontcolor);
		} 
		
		return templist;
	}


	 private class ColorListAdapter extends BaseAdapter {
		
		 private Context mContext;
		 private LayoutInflater	 mInflater;
		 private ArrayList<FontColor>	 colorlist;
		
	public ColorListAdapter(Context context, ArrayList<FontColor> clrlist) {

		
			mContext  = context;
			colorlist = clrlist;	
			
			mInflater = LayoutInflater.from(mContext);
		}
	
    @Override
	public int getCount() {
	
		return colorlist.size();
	}

	@Override
	public FontColor getItem(int position) {
		
		return colorlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View convertview, ViewGroup parent) {
		
		FontColor fontcolor = getItem(pos);
		ViewHolder holder;
		
		// Recycled rows reuse the cached holder. Both the name and the swatch color are set on
		// every bind, so a reused row never keeps the previous row's color.
		if(convertview==null){
			
		    holder = new ViewHolder();
		    
		    convertview = mInflater.inflate(R.layout.colordialog_list_row, null);
			
			holder.colorNameText = (TextView)convertview.findViewById(R.id.colordialog_Colorname);
			holder.shape = (Button)convertview.findViewById(R.id.color_shape);
			
			convertview.setTag(holder);
			
		} else {
			
			holder = (ViewHolder)convertview.getTag();
		}
		
		holder.colorNameText.setText(fontcolor.getColorName());
		holder.shape.setBackgroundColor(Color.parseColor(fontcolor.getColorCode())); 
		
		return convertview;
	}
	
	}
	
	
	 private class ViewHolder {
	
   TextView colorNameText;
   Button shape;
}
	
	 @Override
	 public void onItemClick(AdapterView<?> adapterview, View view, int position,
				long id) {
     
		   if(mClicklistener!=null){
			  // The click position indexes colorList directly; it lines up because the adapter was
			  // built on that same list.
			  mClicklistener.onColorListClick(colorList.get(position));
				
			   dismiss();
			   cancel();
			   
		   }
		
	}
	 
	 
	 
     /**
      * Returns a 10 by 20 pixel rounded rectangle with a radius of 4 on each corner, filled with
      * the parsed color. A string Color.parseColor cannot parse throws IllegalArgumentException.
      */
     public ShapeDrawable  createUserDrawable(String color) 
     {
          ShapeDrawable drawable = new ShapeDrawable(); 
          
          drawable.setBounds(0,0,10,20);

   
        /*Defining Round Rect Shape */
          float[] outerRadii = new float[] {4, 4, 4, 4, 4, 4, 4, 4 }; 
          
          RectF inset = new RectF();
          
          float[] inneRadii = new float[]{4, 4, 4, 4, 4, 4, 4, 4};
          
          RoundRectShape roundrectshape = new RoundRectShape(outerRadii, inset, inneRadii);
 
       
          drawable.setShape( roundrectshape );
  
          Paint mPaint = drawable.getPaint();
          
          mPaint.setColor( Color.parseColor(color));
          
          return drawable;
     }
	
}
