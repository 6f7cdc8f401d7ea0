package com.JaldaTix.appDialogs;

/**
 * One entry of the font size list: the size and the sample text shown in it.
 */
public class FontSize {

	/**
	 * These stay 0 and null until the setters are called, because nothing else sets them.
	 */
	private int fontsize;
	private String fontsample;

	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	public String getFontsample() {
		return fontsample;
	}

	public void setFontsample(String fontsample) {
		this.fontsample = fontsample;
	}
}
