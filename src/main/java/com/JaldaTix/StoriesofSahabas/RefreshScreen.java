/*
 * Activity that shows a black layout and finishes at once, returning to the screen that started
 * it.
 */
package com.JaldaTix.StoriesofSahabas;

import android.app.Activity;
import android.os.Bundle;

public class RefreshScreen extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blackscreen);
		finish();
	}

}
