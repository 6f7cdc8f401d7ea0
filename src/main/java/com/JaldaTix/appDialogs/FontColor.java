package com.JaldaTix.appDialogs;

/**
 * Pairs a colour's display name with its code, such as "#0084ff", for the font colour list.
 */
public class FontColor {

	/**
	 * Both fields are set only by the constructor, and the class has no setters.
	 */
	private String colorName;
	private String colorCode;

	public FontColor(String colorname, String colorcode) {
		colorName = colorname;
		colorCode = colorcode;
	}

	public String getColorName() {
		return colorName;
	}

	/**
	 * A code that Color.parseColor accepts.
	 */
	public String getColorCode() {
		return colorCode;
	}
}
