/*
 * Switches the confirm view on or off as the id field changes: clickable in one color at 15 or 18
 * characters, unclickable in another color otherwise.
 */
package com.netease.vstore.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class IdNumberTextWatcher implements TextWatcher {
	
	final TextView view;
	final IdNumberDialog owner;
	private CharSequence text;

	IdNumberTextWatcher(IdNumberDialog dialog,TextView view){
		this.owner = dialog;
		this.view = view;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps the latest field content for afterTextChanged to measure, which relies on
		// onTextChanged running before it.
		text = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Confirming is enabled only for 15 or 18 character id numbers
		if(text.length()==18||text.length()==15){
			view.setClickable(true);
			view.setTextColor(Color.parseColor("#007aff"));
		}else{
			view.setClickable(false);
			view.setTextColor(Color.parseColor("#999999"));
		}
	}

}
