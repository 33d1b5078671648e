/*
 * Dialog that asks for the receiver's id number before payment. onCreate fills in the receiver
 * name and pre-fills a masked copy of any known number. It wires an IdNumberTextWatcher that
 * enables confirm only at valid lengths, an IdNumberClickListener that checks and delivers the
 * number, and a CancelClickListener. The result goes to the listener given to showWithListener,
 * and the confirm handler's error dialog is kept in errorDialog.
 */
package com.netease.vstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.util.helper.StringUtils;
import com.neteaseyx.paopao.R;

public class IdNumberDialog extends AlertDialog {

	public static interface IdNumberListener{
		 void onIdNumberConfirmed(String idNumber);
	}
	IdNumberListener paymentListener;
	AddressVO address;
	AlertDialog errorDialog;
	private Context context;
	String maskedIdNum = "";

	public IdNumberDialog(Context context, AddressVO address) {
		super(context);
		this.address = address;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_to_certificate_idnum_layout);
		final TextView confirm = (TextView) findViewById(R.id.commit_idnum);
		SpannableString spannableString = new SpannableString(
				context.getString(R.string.order_text_attention));
		// Offsets are fixed character ranges of the attention string, 14 to 17 and 21 to 31, made
		// bold and black; the string needs at least 31 characters or setSpan throws
		// IndexOutOfBoundsException, and rewording it shifts the emphasis.
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 14, 17,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 21, 31,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 14, 17,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 21, 31,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.order_icon_attention);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		ImageSpan cs = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		// The icon replaces the first character of the string.
		spannableString.setSpan(cs, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		TextView title = (TextView) findViewById(R.id.dialog_title_message);

		title.setText(spannableString);
		
		final TextView name = (TextView) findViewById(R.id.dialog_idnum_receiver);
		final EditText number = (EditText) findViewById(R.id.edit_idnum_idnum);
		name.setText(address.name);
		// With no prefill maskedIdNum stays empty, and because empty input is rejected first, the
		// masked comparison in the confirm handler then never matches.
		if (address.idState > 0 && !TextUtils.isEmpty(address.idNum)) {
			maskedIdNum = StringUtils.maskIdCard(address.idNum);
			number.setText(maskedIdNum);
			number.setSelection(number.getText().length());
		}
		// Added after the prefill, so setting the prefilled text does not run the watcher.
		number.addTextChangedListener(new IdNumberTextWatcher(this,confirm));
		confirm.setOnClickListener(new IdNumberClickListener(this,number,name));

		View cancel = findViewById(R.id.cancel);
		cancel.setOnClickListener(new CancelClickListener(this));

	}

	public void showWithListener(IdNumberListener paymentListener) {
		this.paymentListener = paymentListener;
		show();
	}

}
