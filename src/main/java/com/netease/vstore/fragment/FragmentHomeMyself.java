/*
 * Shows one child fragment in R.id.fragment_container that depends on login state. A logged-in
 * user gets a personal page or a shop page, chosen by the account's user attribute and given the
 * user id and type as arguments. Everyone else gets the login chooser. showPanel runs on resume,
 * on onShow and on a successful UserLoginEvent, and its tags keep it from swapping in a second
 * copy.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.db.dao.AccountManager;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.UserLoginEvent;
import com.neteaseyx.paopao.R;

public class FragmentHomeMyself extends BaseFragment implements IEventSubscriberMain,CategoryPageLifecycle {

    private int userIdType;

    private String userId;

    private android.support.v4.app.Fragment currentFragment;

    public static FragmentHomeMyself newInstance() {
        return new FragmentHomeMyself();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_myself, container, false);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks again on each resume, so a login or logout made in another screen changes the
        // panel.
        showPanel(AccountManager.getInstance().isLoggedIn());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShow(){
        AccountManager am = AccountManager.getInstance();
        showPanel(am.isLoggedIn());
    }

    @Override
    public void onLoad(){

    }

    @Override
    public void onHide(){

    }

    public void onEventMainThread(Object event) {
        if (event instanceof UserLoginEvent) {
            UserLoginEvent loginEvent = (UserLoginEvent) event;
            // Only a positive code with success switches to the logged-in panel; a failed event
            // leaves the panel as it is.
            if (loginEvent.code > 0 && loginEvent.success == true) {
                showPanel(true);
            }
        }
    }

    private void showPanel(boolean showMyself) {

        final android.support.v4.app.FragmentManager fm = getChildFragmentManager();

        // The two tags tell the two states apart, so a login state change finds no child for its
        // tag and replaces the old panel.
        String tag = showMyself ? "loggedIn" : "loginPanel";

        // A child is only built when fm.findFragmentByTag returns null for the tag, so repeated calls in the same
        // login state do not replace it.
        if (fm.findFragmentByTag(tag) == null) {

            if (showMyself) {

                AccountManager am = AccountManager.getInstance();
                userId = am.getUserId();
                userIdType = am.getUserAttr();
                // Attribute 0 chooses the personal page and 1 the shop page; any other value
                // leaves currentFragment holding its previous value.
                if (userIdType == 0){
                    currentFragment = FragmentPersonHomePage.newInstance();
                }else if (userIdType == 1){
                    currentFragment = FragmentMyShopPage.newInstance();
                }

                Bundle args = new Bundle();
                args.putInt("userIdType", userIdType);
                args.putString("userId", userId);
                currentFragment.setArguments(args);

            } else {

                currentFragment = FragmentLoginChooser.newInstance();
            }

            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_container, currentFragment, tag);
            // commitAllowingStateLoss lets this run after state is saved, since events can arrive
            // then, at the cost of the change possibly not being restored.
            ft.commitAllowingStateLoss();
        }
    }
}
