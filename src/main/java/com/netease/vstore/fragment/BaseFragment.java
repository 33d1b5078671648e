/*
 * Base fragment that keeps its instance across activity re-creation and creates a delayed loading
 * dialog in onCreate. It then runs the initViews and initData hooks in that order; subclasses
 * override them. A paused flag records whether the view has been destroyed and not yet recreated.
 * Permission results go to an optional helper. Toasts and the loading dialog are shown through the
 * current activity. getArg reads arguments that were passed through a session-scoped cache.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.netease.vstore.app.PermissionHelper;
import com.netease.vstore.transfer.TransferBuilder;
import com.netease.vstore.transfer.TransferCache;
import com.netease.vstore.transfer.TransferKey;
import com.netease.vstore.view.DelayedLoadingDialog;

public class BaseFragment extends android.support.v4.app.Fragment {

    protected String pageTitle;
    /**
     * Receives forwarded permission results when set; while it is null, results are dropped.
     */
    protected PermissionHelper permissionCallback;
    private View.OnClickListener clickListener = new FinishClickListener(this);
    private boolean paused;
    private DelayedLoadingDialog loadingDialog;
    /**
     * Read from the argument bundle by the first getArg call, then reused for every later lookup.
     */
    protected String sessionKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance outlives activity re-creation, so onCreate and the hooks below run
        // once for this instance.
        setRetainInstance(true);
        // The dialog is created before the hooks run, so initViews and initData can already show
        // or hide loading.
        loadingDialog = new DelayedLoadingDialog(getActivity());
        paused = false;

        // Views are initialised before data; both hooks are empty here.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // paused is set here and cleared in onActivityCreated and onStart; isPaused reports it.
        paused = true;
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
        paused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        paused = false;
    }

    protected void initViews() {

    }

    protected void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With no helper set, the result is ignored.
        if (permissionCallback != null) {
            permissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void showShortToast(int resourceId) {
        showToast(resourceId, Toast.LENGTH_SHORT);
    }

    /**
     * Nothing is shown while the fragment is detached and getActivity returns null.
     */
    public void showToast(int resourceId, int duration) {
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, resourceId, duration).show();
        }
    }

    public void showLoading() {
        loadingDialog.showForActivity(getActivity());
    }

    public void showLoadingDialog(boolean show) {
        loadingDialog.showOrPostForActivity(show, getActivity());
    }

    public void showMessage(int stringId) {
        android.support.v4.app.FragmentActivity activity = getActivity();
        // When detached, the text falls back to an empty string and the dialog call still receives
        // the null activity.
        String message = activity != null ? activity.getResources().getString(stringId) : "";
        loadingDialog.showDelayedForActivity(message, activity);
    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Each named argument is a serializable TransferKey. The value itself sits in TransferCache
     * under the session id stored with TransferBuilder.uuidKey. The result is cast to the caller's
     * type without a check, so a wrong T fails where the caller assigns it.
     */
    protected final <T> T getArg(String name) {
        Bundle bundle = getArguments();
        TransferKey transferKey = (TransferKey) bundle.getSerializable(name);
        // Only the first call reads the session id; later calls keep it even if the arguments
        // change.
        if (sessionKey == null) {
            sessionKey = (String) bundle.get(TransferBuilder.uuidKey);
        }
        return (T) TransferCache.get(sessionKey, transferKey);
    }

}
