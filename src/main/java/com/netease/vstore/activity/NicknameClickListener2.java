/*
 * Click handler on the account screen that opens the nickname editor, prefilled from
 * account.nickName through the "user_name" extra.
 */
package com.netease.vstore.activity;

import android.content.Intent;
import android.view.View;

class NicknameClickListener2 implements View.OnClickListener {
    final ActivityAccount account;

    NicknameClickListener2(ActivityAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        // The edited name comes back as request 18 under "return_modified_username".
        Intent intent = new Intent(account, ActivitySetNickname.class);
        intent.putExtra("user_name", account.nickName);
        // startActivityForResult returns the editor's result to the account activity's
        // onActivityResult with this request code.
        account.startActivityForResult(intent, 18);
    }
}
