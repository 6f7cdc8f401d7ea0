/*
 * Plain mutable holder for display settings: an int font size and string values for font colour,
 * colour name, font style, brightness and three further flags, each with a getter and setter that
 * do no validation. SettingDataManger fills it from SharedPreferences and writes most of its
 * fields back.
 */
package com.JaldaTix.ratesessions;

public class AppSetting {
	private String arabicFontStyle;
	/**
	 * Font size, stored under the key "arabicfont"; getAppSetting uses 18 when nothing has been
	 * saved.
	 */
	private int arabicFont;
	private String arabicFontStyleName;
	/**
	 * Colour kept as a string, with a default of "#000000" when read back.
	 */
	private String arabicFontColor;
	private String arabicFontColorName;
	/**
	 * Brightness kept as text such as "40%", which is the default getAppSetting supplies, not as a
	 * number.
	 */
	private String brightnessvalue;
	private String BrightnessTextName;
	/**
	 * Stored under "SHOW-Dialog", with a default of "DontShow" when absent.
	 */
	private String showdialog;
	private String falut;
	/**
	 * Persisted under the key "Default-Font".
	 */
	private String checkedvalue;
	public String getBrightnessTextName() {
		return BrightnessTextName;
	}
	public void setBrightnessTextName(String brightnessTextName) {
		BrightnessTextName = brightnessTextName;
	}
	public String getBrightnessvalue() {
		return brightnessvalue;
	}
	public void setBrightnessvalue(String brightnessvalue) {
		this.brightnessvalue = brightnessvalue;
	}
	public String getShowdialog() {
		return showdialog;
	}
	public void setShowdialog(String showdialog) {
		this.showdialog = showdialog;
	}
	public String getFalut() {
		return falut;
	}
	public void setFalut(String falut) {
		this.falut = falut;
	}
	public String getCheckedvalue() {
		return checkedvalue;
	}
	public void setCheckedvalue(String checkedvalue) {
		this.checkedvalue = checkedvalue;
	}
	public String getArabicFontStyle() {
		return arabicFontStyle;
	}
	public void setArabicFontStyle(String arabicFontStyle) {
		this.arabicFontStyle = arabicFontStyle;
	}
	public String getArabicFontStyleName() {
		return arabicFontStyleName;
	}
	public void setArabicFontStyleName(String arabicFontStyleName) {
		this.arabicFontStyleName = arabicFontStyleName;
	}
	public String getArabicFontColorName() {
		return arabicFontColorName;
	}
	public void setArabicFontColorName(String arabicFontColorName) {
		this.arabicFontColorName = arabicFontColorName;
	}
	public String getArabicFontColor() {
		return arabicFontColor;
	}
	public void setArabicFontColor(String arabicFontColor) {
		this.arabicFontColor = arabicFontColor;
	}
	public int getArabicFont() {
		return arabicFont;
	}
	public void setArabicFont(int arabicFont) {
		this.arabicFont = arabicFont;
	}
}
