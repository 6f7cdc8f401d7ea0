/*
 * Shows a title-less dialog that lists font sizes and reports the size tapped. Each row draws a
 * sample sentence at its size beside the number itself. The constructor inflates the layout, sets
 * a fixed English title, generates the sizes and binds them through an inner adapter. A tap passes
 * the chosen FontSize to the listener set with setOnFontSizelistClickListener and closes the
 * dialog; with no listener, the tap is ignored and the dialog stays open.
 */
package com.JaldaTix.appDialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.StoriesofSahabas.R;

import java.util.ArrayList;

public class FontSizeDialog extends Dialog  implements AdapterView.OnItemClickListener{

	private Context mContext;

	private TextView dialog_title;
	private ListView fontsizelistview;
	private ArrayList<FontSize> fontsizelist;

	private FontSizeListAdapter listAdapter;
	
	private OnFontSizeListClickListener listclicklistener;

public void setOnFontSizelistClickListener(OnFontSizeListClickListener listener){
	
	listclicklistener=listener;
}
	
public FontSizeDialog(Context context) {
	
	super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fontsizedialog_layout);
		
		mContext = context;
		
		// The views are looked up only after setContentView, because findViewById searches that
		// content view.
		dialog_title = (TextView)findViewById(R.id.fontsize_dialog_title);
		
		dialog_title.setText("Select Font Size");
		
		fontsizelistview = (ListView)findViewById(R.id.fontsizedialog_listview);
			
		fontsizelist = getFontList();
		
		listAdapter = new FontSizeListAdapter(mContext,fontsizelist);
		
		fontsizelistview.setAdapter(listAdapter);
		
		fontsizelistview.setOnItemClickListener(this);
		
		
	}

	/**
	 * Generates eleven entries starting at 16 and stepping by 2: 16, 18, ..., 36, the last being
	 * 16 + 10 × 2. Every entry carries the same sample text, so only the size tells the rows
	 * apart.
	 */
	private ArrayList<FontSize> getFontList() {
		
		ArrayList<FontSize> templist = new ArrayList<FontSize>();
		
		int temp_fontsize=16;
		
		for(int i=0;i<11;i++){
			
			FontSize font = new FontSize();
			
			font.setFontsample(mContext.getString(R.string.welcome));
			font.setFontsize(temp_fontsize);
			
			templist.add(font);
			
			temp_fontsize = temp_fontsize+2;
		} 
		
		return templist;
	}

	public interface OnFontSizeListClickListener{
		
		public void onFontSizeListclick(FontSize fontsize);
		
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int pos,
			long id) {

		if(listclicklistener!=null){
			// The position indexes fontsizelist directly; the adapter shows that same list, so
			// positions line up.
			listclicklistener.onFontSizeListclick(fontsizelist.get(pos));
			
			dismiss();
			cancel();
		}
	}
	
	
	
	 private class FontSizeListAdapter extends BaseAdapter {
			
		 private Context mContext;
		 private LayoutInflater	 mInflator;
		 private ArrayList<FontSize>	 fontlist;
		
		public FontSizeListAdapter(Context context, ArrayList<FontSize> list) {
	
			
				mContext  = context;
				fontlist = list;	
				
				mInflator = LayoutInflater.from(mContext);
			}

		@Override
		public int getCount() {
		
		return fontlist.size();
		}

		@Override
		public FontSize getItem(int pos) {
		
			return fontlist.get(pos);
		}

		@Override
		public long getItemId(int id) {
		
			return id;
		}

		@SuppressLint("InflateParams")
        @Override
		public View getView(int pos, View convertview, ViewGroup parent) {
			
			FontSize fontsize = getItem(pos);
			Viewholder holder;
			
			// New rows are inflated and both text views cached in the tag, while recycled rows
			// reuse that holder. The text and size are reset on every bind, so a reused row never
			// keeps its old size.
			if(convertview==null){
				
			    holder = new Viewholder();
			    
			    convertview = mInflator.inflate(R.layout.fontsize_dialoglist_row, null);
				
				holder.fontsize_sampletext = (TextView)convertview.findViewById(R.id.fontsize_dialog_sampleText);
				holder.fontsize_text = (TextView)convertview.findViewById(R.id.fontsize_dialog_sizeText);
				
				convertview.setTag(holder);
				
			} else {
				
			   holder = (Viewholder)convertview.getTag();
			}
			
			holder.fontsize_sampletext.setText(fontsize.getFontsample());
			// The one-argument setTextSize reads the value as scaled pixels, so the sample also
			// grows with the system font scale.
			holder.fontsize_sampletext.setTextSize(fontsize.getFontsize());
			
			// Shows the size as a number, for example "20" on the third row.
			holder.fontsize_text.setText(Integer.toString(fontsize.getFontsize()));
			
			return convertview;
		}		
		}
	
	
	 private class Viewholder {
		 
		 TextView fontsize_sampletext,fontsize_text;
	 }
	
}
