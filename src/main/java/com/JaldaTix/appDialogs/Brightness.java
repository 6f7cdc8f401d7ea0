package com.JaldaTix.appDialogs;

/**
 * Pairs a display label with a percentage string shown beside it in the brightness list.
 */
public class Brightness {
	
	private String colorName;
	private String colorCode;
	
	
	public Brightness() {
		super();
		
	}
	
	public Brightness(String colorname,String colorcode){
		
		colorName = colorname;
		colorCode = colorcode;
		
	}
	
    public String getBrightness() {
	     return colorName;
    }
	
	public void setBrightness(String colorName) {
	    this.colorName = colorName;
	}
	
	/**
	 * Returns the percentage text such as "40%", not a number.
	 */
	public String getBrigtnessValue() {
		
	     return colorCode;
    }
	public void setBrigtnessValue(String colorCode) {
		
		this.colorCode = colorCode;
	}	
}
