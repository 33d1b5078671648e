/*
 * Enables the id number confirm button only while the entered text has 15 or 18 characters,
 * coloring it one way when clickable and another way otherwise. onTextChanged keeps the latest
 * text so afterTextChanged can check its length.
 */
package com.netease.vstore.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class IdNumTextWatcher implements TextWatcher {

	final ActivityOrderConfirm activity;
	/**
	 * Set by onTextChanged, which the framework calls before afterTextChanged for each edit.
	 */
	private CharSequence text;
	
	IdNumTextWatcher(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// For example 17 characters leaves the button unclickable, and typing the eighteenth makes
		// it clickable.
		if (text.length() == 18 || text.length() == 15) {
            activity.confirmIdNumButton.setClickable(true);
            activity.confirmIdNumButton.setBackgroundColor(Color.parseColor("#f02d23"));
        } else {
            activity.confirmIdNumButton.setClickable(false);
            activity.confirmIdNumButton.setBackgroundColor(Color.parseColor("#cccccc"));
        }
	}

}
