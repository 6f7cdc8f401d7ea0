/*
 * Saves the app settings and two bookmark positions in private SharedPreferences files, and
 * toggles a menu view with scale animations. storeAppSetting and getAppSetting map AppSetting
 * fields to keys in the "Appsetting_pref" file, and each bookmark has its own file holding one
 * int. Every write clears its file first and then commits synchronously.
 */
package com.JaldaTix.ratesessions;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.JaldaTix.StoriesofSahabas.R;

public class SettingDataManger {
	/**
	 * Every preference and string-resource lookup goes through this context, so it must stay valid
	 * for as long as the manager is used.
	 */
	private Context mContext;
	private SharedPreferences.Editor prefEditor;
	private SharedPreferences pref;
	public SettingDataManger(Context context)
	{
		this.mContext=context;
	}

	public void storeAppSetting(AppSetting appsetting)
	{	
		
		prefEditor=getSharedPrefEditor("Appsetting_pref");
		// Clearing first drops every key that is not rewritten below, so the file holds only this
		// snapshot. A null string passed to putString removes that key, and getAppSetting then
		// falls back to the default.
		prefEditor.clear();
		prefEditor.putInt("arabicfont",appsetting.getArabicFont());
		prefEditor.putString("arabicfontcolor",appsetting.getArabicFontColor());
		prefEditor.putString("arabicfontcolorname", appsetting.getArabicFontColorName());
		prefEditor.putString("brightnessname",appsetting.getBrightnessTextName());
		prefEditor.putString("brightnessvalue",appsetting.getBrightnessvalue());
		prefEditor.putString("arabicfontstyle",appsetting.getArabicFontStyle());
		prefEditor.putString("Default-Font", appsetting.getCheckedvalue());
		prefEditor.putString("SHOW-Dialog",appsetting.getShowdialog());
		prefEditor.putString("Faltus", appsetting.getFalut());
		prefEditor.putString("SHOW-Dialog",appsetting.getShowdialog());
		prefEditor.putString("Faltus", appsetting.getFalut());
		
		
	
		
		// commit writes on the calling thread, and its boolean result is ignored.
		prefEditor.commit();
		prefEditor=null;
		
	}
	
	/**
	 * Saves one topic position; clear() empties the set_topicbook file first, so only this key
	 * remains.
	 */
	public void setTopicBookmark(int  pos)
	{
		SharedPreferences.Editor mpref=mContext.getSharedPreferences("set_topicbook", Context.MODE_PRIVATE).edit();
		mpref.clear();
			mpref.putInt("topicbook", pos);
		
		mpref.commit();
	}
	/**
	 * Returns -1 when no topic bookmark has been saved, so callers must treat -1 as none.
	 */
	public int getTopicBookMark()
	{
		SharedPreferences mpref=mContext.getSharedPreferences("set_topicbook", Context.MODE_PRIVATE);
		return mpref.getInt("topicbook", -1);
	}
	public void setchapterbookmark(int  pos)
	{
		SharedPreferences.Editor mpref=mContext.getSharedPreferences("set_chapterbook", Context.MODE_PRIVATE).edit();
		mpref.clear();
			mpref.putInt("chapterbook", pos);
		
		mpref.commit();
	}
	/**
	 * Works the same way as getTopicBookMark but uses its own file, with -1 meaning nothing saved.
	 */
	public int getchapterbookmark()
	{
		SharedPreferences mpref=mContext.getSharedPreferences("set_chapterbook", Context.MODE_PRIVATE);
		return mpref.getInt("chapterbook", -1);
	}
	/**
	 * Builds a fresh AppSetting from the stored keys and fills each absent key with a default:
	 * size 18, colour "#000000", brightness "40%", and the low_bright and black string resources
	 * for the two names. The font style and checked value are not read, so they stay null.
	 */
	public AppSetting getAppSetting()
	{
		AppSetting appsetting =new AppSetting();
		pref=getSharedPref("Appsetting_pref");
		appsetting.setArabicFont(pref.getInt("arabicfont", 18));
		appsetting.setArabicFontColor(pref.getString("arabicfontcolor", "#000000"));
		String midiumbright=mContext.getString(R.string.low_bright);
		appsetting.setBrightnessTextName(pref.getString("brightnessname", midiumbright));
		appsetting.setBrightnessvalue(pref.getString("brightnessvalue", "40%"));
		String black=mContext.getString(R.string.black);
		appsetting.setArabicFontColorName(pref.getString("arabicfontcolorname", black));
		appsetting.setShowdialog(pref.getString("SHOW-Dialog", "DontShow"));
		appsetting.setFalut(pref.getString("Faltus", "ullo"));
		pref=null;
		return appsetting;
	
	}
	/**
	 * A visible menu becomes GONE with the collapse animation; any other state, INVISIBLE or GONE,
	 * becomes VISIBLE with the expand animation.
	 */
	public void showHideMenu(View menuContainer) {
		  if (menuContainer.getVisibility() == View.VISIBLE) {
			  menuContainer.setVisibility(View.GONE);
			  menuContainer.setAnimation(MenuUpAnim());
		    } else {
		    	menuContainer.setVisibility(View.VISIBLE);
		    	menuContainer.setAnimation(MenuDownAnim());
		    }
		  }
	/**
	 * Only hides the menu; an INVISIBLE or GONE view is left as it is, and no animation is
	 * attached.
	 */
	public void HideMenu(View menuContainer) {
		  if (menuContainer.getVisibility() == View.VISIBLE) {
			  menuContainer.setVisibility(View.GONE);
			 
		    } 	
		  }
	/**
	 * Scales height from 0 to full over 500 ms while width stays at 1. With the default pivot at
	 * the top-left, the menu appears to grow downward.
	 */
	public ScaleAnimation MenuDownAnim() {
		
		final ScaleAnimation alpha = new ScaleAnimation(1, 1, 0, 1);
		
		alpha.setDuration(500);
		return alpha;
	}
	/**
	 * Mirror of MenuDownAnim: height shrinks from full to 0 toward the top edge over 500 ms.
	 */
	public ScaleAnimation MenuUpAnim() {
		final ScaleAnimation alpha = new ScaleAnimation(1, 1, 1, 0);
		alpha.setDuration(500);
		return alpha;
		
	}
	
	
/**
 * Both helpers open the named file in MODE_PRIVATE, so only this app can read it.
 */
private SharedPreferences getSharedPref(String prefname)
{
	
	return mContext.getSharedPreferences(prefname, Context.MODE_PRIVATE);
}
private SharedPreferences.Editor getSharedPrefEditor(String prefname)
{

return mContext.getSharedPreferences(prefname, Context.MODE_PRIVATE).edit();
}
}
