/*
 * Edits the user's nickname. It shows the name passed as "user_name" and keeps a clear icon
 * visible only while the box has text. updateUserName returns the edited text under
 * "return_modified_username" with RESULT_OK and closes the screen. The listener, watcher and
 * update-callback objects each receive this activity.
 */
package com.netease.vstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.service.protocol.meta.UserVO;
import com.netease.service.network.RequestCallback;
import com.neteaseyx.paopao.R;

public class ActivitySetNickname extends BaseToolbarActivity {
    EditText nicknameInput;
    ImageView clearButton;
    private String userName;


    /*完成设置昵称返回按钮监听*/
    private View.OnClickListener backListener = new NicknameSubmitClickListener(this);
    private View.OnClickListener saveListener = new NicknameClickListener(this);
    private TextWatcher textWatcher = new NicknameTextWatcher(this);

    RequestCallback<UserVO> userCallback = new NicknameUpdateCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname_layout);

        setToolbarMode(3);

        setTitle(R.string.my_account);
        setRightButtonVisible(true);
        setRightButtonClickListener(backListener);
        setBackClickListener(saveListener);

        setRightTextRes(R.string.my_save);

        /*去掉确定按钮的背景图片*/
        setRightButtonBackground(0);

        //获得传递的昵称参数
        userName = getIntent().getStringExtra("user_name");

        //获得昵称输入框和删除图标
        nicknameInput = (EditText) findViewById(R.id.set_nickname);
        clearButton = (ImageView) findViewById(R.id.delete_nickname);

        nicknameInput.setText(userName);

        nicknameInput.addTextChangedListener(textWatcher);

        /*删除昵称点击监听事件*/
        clearButton.setOnClickListener(new NicknameClearClickListener(this));

        // Sets the clear icon's starting state from the prefilled name; INVISIBLE rather than GONE
        // keeps its space in the layout.
        if (nicknameInput.getText().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    final void updateUserName(){
        Intent intent  = new Intent();
        // The box's current text is returned as the new name, and the calling screen reads it from
        // this intent.
        intent.putExtra("return_modified_username",String.valueOf(nicknameInput.getText()));
        setResult(RESULT_OK,intent);
        finish();
    }

}
