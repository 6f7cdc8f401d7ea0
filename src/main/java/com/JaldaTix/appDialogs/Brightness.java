/*
 * Pairs a display name with a value string, as BrightnessDialog builds them. getBrightness and
 * setBrightness read and write the name; the Brigtness value accessors read and write the value.
 */
package com.JaldaTix.appDialogs;

public class Brightness {
	
	private String brightnessName;
	private String brightnessValue;
	
	
	public Brightness() {
		super();
		
	}
	
	public Brightness(String brightnessname,String brightnessvalue){
		
		brightnessName = brightnessname;
		brightnessValue = brightnessvalue;
		
	}
	
    public String getBrightness() {
	     return brightnessName;
    }
	
	public void setBrightness(String brightnessName) {
	    this.brightnessName = brightnessName;
	}
	
	public String getBrigtnessValue() {
		
	     return brightnessValue;
    }
	public void setBrigtnessValue(String brightnessValue) {
		
		this.brightnessValue = brightnessValue;
	}	
}
