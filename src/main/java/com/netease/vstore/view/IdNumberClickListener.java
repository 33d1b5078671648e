/*
 * Handles the confirm tap of the id number dialog: it closes the dialog, then either shows an
 * error dialog or passes an id number to the dialog's IdNumberListener. Empty input and a badly
 * formed number each open a single-button error dialog kept in errorDialog. Otherwise the stored
 * number is passed when receiver and number are unchanged, and the typed number when they are not.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.util.common.DialogToastUtil;
import com.netease.util.helper.StringUtils;
import com.neteaseyx.paopao.R;

class IdNumberClickListener implements View.OnClickListener {
	
	final IdNumberDialog owner;
	final EditText input;
	final TextView nameView;
	
	IdNumberClickListener(IdNumberDialog dialog,EditText input,TextView nameView) {
		this.owner = dialog;
		this.input = input;
		this.nameView = nameView;
	}
	
	@Override
	public void onClick(View v) {
		Context context = owner.getContext();
		owner.dismiss();
		if (TextUtils.isEmpty(input.getText())) {
			owner.errorDialog = DialogToastUtil
					.createSingleButtonDialog(context, context.getString(R.string.order_idnum_err_null), R.string.confirm,
							new NullIdDismissListener(this));
			owner.errorDialog.show();
			return;
		}
		// Checked before the format test, so the untouched prefilled masked text is accepted and
		// the full stored number is returned instead of the masked one.
		if (owner.address.idNum != null
				&& owner.maskedIdNum.equals(input.getText()
						.toString())
				&& owner.address.name.equals(nameView.getText()
						.toString())) {
			owner.paymentListener.onIdNumberConfirmed(owner.address.idNum);
			return;
		}
		if (!StringUtils.isValidIdCard(input.getText().toString())) {
			owner.errorDialog = DialogToastUtil
					.createSingleButtonDialog(context, context.getString(R.string.order_idnum_err_err), R.string.confirm,
							new FormatIdDismissListener(this));
			owner.errorDialog.show();
			return;
		}
		// an unchanged id number for the same receiver keeps the stored one
		if (owner.address.idNum != null
				&& owner.address.idNum.equals(input.getText()
						.toString())
				&& owner.address.name.equals(nameView.getText()
						.toString())) {
			owner.paymentListener.onIdNumberConfirmed(owner.address.idNum);
		}else if(owner.paymentListener!=null){
			owner.paymentListener.onIdNumberConfirmed(input.getText().toString());
		}
	}

}
