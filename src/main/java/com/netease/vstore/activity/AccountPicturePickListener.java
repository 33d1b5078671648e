/*
 * Click handler that builds a list dialog of picture sources for the account screen, stores it in
 * the account's pictureDialog field and shows it; PhotoPickDialogListener handles the chosen item.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

class AccountPicturePickListener implements View.OnClickListener {
    final ActivityAccount account;

    AccountPicturePickListener(ActivityAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        account.pictureDialog = DialogToastUtil.createListDialogByResId(account.activity, R.string.account_select_pic_title,
                R.array.select_pic_item, new PhotoPickDialogListener(this));
        account.pictureDialog.show();
    }
}
