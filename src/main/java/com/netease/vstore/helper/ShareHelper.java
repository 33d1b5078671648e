/*
 * Shows a bottom share panel in a full-screen PopupWindow and sends the prepared title, content,
 * link and description to Weixin, Yixin, QQ or Weibo through their helper singletons. The
 * constructor inflates the panel and wires the outside, cancel and per-platform clicks to listener
 * objects built with this helper. setShareData and setDefaultTitle fill in the texts, show or
 * showWithTip opens the panel, and dismissAnimated plays the closing animation. Share outcomes
 * arrive as ResultEvent posts on EventBus; they reach onEventMainThread only between register and
 * unregister, and from there go to the ShareCallback.
 */
package com.netease.vstore.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.service.request.network.ImageDownloader;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.ResultEvent;
import com.netease.vstore.share.QQHelper;
import com.netease.vstore.share.WeiboHelper;
import com.netease.vstore.share.WeixinHelper;
import com.netease.vstore.share.YixinHelper;
import com.neteaseyx.paopao.R;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class ShareHelper implements IEventSubscriberMain{
    View contentView;
    private Activity hostActivity;
    private Object hostRef;

    /**
     * Holds the link given to every platform share; setShareData sets it directly from a non-http
     * image value.
     */
    String shareUrl;
    private Animation hideAnimation;
    /**
     * Holds per-platform texts keyed by the ids the share methods pass: 1 and 2 for Weixin, 3 and
     * 4 for Yixin, 5 and 6 for QQ, and 7 for Weibo. The even id of each pair is the circle
     * variant.
     */
    private HashMap<Integer, String> titleMap;
    private HashMap<Integer, String> contentMap;
    private String titleDefault;
    private String contentDefault;
    private String shareDesc;
    private TextView tipView;

    String sharePage;
    
    /**
     * Attached to hideAnimation in initViews, so it receives the events of the animation that
     * dismissAnimated starts.
     */
    private final Animation.AnimationListener hideAnimationListener = new ShareDialogDismisser(this);
    private final View.OnClickListener outsideClickListener = new ShareCancelListener(this);
    
    private View.OnClickListener platformClickListener = new ShareTargetClickListener(this);

    /**
     * Defaults to a ShareResultNotifier that toasts the outcome; setShareListener replaces it.
     */
    private ShareCallback shareListener;
    public interface ShareCallback {
        void onShareResult(int platformId, boolean success, String message);
    }
    
    public ShareHelper(final Activity activity, String sharePage) {
        shareListener = new ShareResultNotifier(this);
        hostRef = activity;
        hostActivity = activity;
        this.sharePage = sharePage;
        initViews();
    }
    
    /**
     * Defaults are cleared here, so setDefaultTitle only takes effect when called after this. An
     * image value starting with "http" is downloaded and handed to ShareImageCallback; any other
     * value, including null, becomes shareUrl directly.
     */
    public void setShareData(HashMap<Integer, String> titles, HashMap<Integer, String> contents, String image, String desc) {
        titleMap = titles;
        contentMap = contents;
        titleDefault = null;
        contentDefault = null;
        shareDesc = desc;
        if (image != null && image.startsWith("http")) {
            ImageDownloader httpOp = new ImageDownloader();
            httpOp.download(image, new ShareImageCallback(this));
        } else {
            shareUrl = image;
        }
    }
    
    public void setDefaultTitle(String title) {
        titleDefault = title;
    }
    
    public void setShareListener(ShareCallback listener) {
        this.shareListener = listener;
    }
    
    /**
     * Must be called before share outcomes can reach onEventMainThread; pair it with unregister.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }
    
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
    
    /** Hands the host's activity result on to the QQ share, which answers through it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QQHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    PopupWindow popupWindow;
    public void show(View parent) {
        showWithTip(parent, null);
    }

    public void showWithTip(View parent, String tip) {
        // The window is built once and reused, so later calls only show it again and refresh the
        // tip.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView,  
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.vs_popupwindow_anim_style);
            popupWindow.update();
        }
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // A null or empty tip hides the tip view, so a tip from an earlier showing does not stay
        // visible.
        if (!TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tip);
        } else {
            tipView.setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.share_item_layout).startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_up_in));
    }
    
    private void initViews() {
        hideAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_down_out);
        hideAnimation.setAnimationListener(hideAnimationListener);
        contentView = LayoutInflater.from(hostActivity).inflate(R.layout.view_share_entrance, null);
        contentView.findViewById(R.id.share_outside_layout).setOnClickListener(outsideClickListener);
        contentView.findViewById(R.id.share_cancel).setOnClickListener(outsideClickListener);
        contentView.findViewById(R.id.share_yixin).setOnClickListener(platformClickListener);
        contentView.findViewById(R.id.share_yixin_circle).setOnClickListener(platformClickListener);
        contentView.findViewById(R.id.share_weixin).setOnClickListener(platformClickListener);
        contentView.findViewById(R.id.share_weixin_circle).setOnClickListener(platformClickListener);
        contentView.findViewById(R.id.share_qq).setOnClickListener(platformClickListener);
        contentView.findViewById(R.id.share_qzone).setOnClickListener(platformClickListener);
        contentView.findViewById(R.id.share_sina).setOnClickListener(platformClickListener);
        tipView = (TextView) contentView.findViewById(R.id.share_task_tip);
    }
    
    final void dismissAnimated() {
        // Does nothing when the panel is not showing, so the hide listener gets no animation
        // events in that case.
        if (popupWindow != null && popupWindow.isShowing()) {
            contentView.findViewById(R.id.share_item_layout).startAnimation(hideAnimation);
        }
    }
    
    /**
     * A non-null contentMap wins even when it lacks the id, and then gives null. The default is
     * used only when no map is set, and "" is returned when neither is set.
     */
    private String getContent(int platformId) {
        String content = "";
        if (contentMap != null) {
            content = contentMap.get(platformId);
        } else if (contentDefault != null) {
            content = contentDefault;
        }
        return content;
    }

    /**
     * Uses the same order as getContent: with no titleMap and a titleDefault of "Sale", every id
     * gives "Sale"; with neither set, every id gives "".
     */
    String getTitle(int platformId) {
        String title = "";
        if (titleMap != null) {
            title = titleMap.get(platformId);
        } else if (titleDefault != null) {
            title = titleDefault;
        }
        return title;
    }

    final void shareByDefault() {
        WeiboHelper helper = WeiboHelper.getInstance();
        helper.share(hostActivity, getContent(7), shareUrl, shareDesc);
    }

    void shareViaPlatformOne(boolean circle) {
        YixinHelper helper = YixinHelper.getInstance();
        // The helper is registered around the single share call and unregistered right after it.
        helper.registerApp();
        if (circle) {
            helper.shareWebPage(getTitle(4), getContent(4), shareUrl, shareDesc, true);
        } else {
            helper.shareWebPage(getTitle(3), getContent(3), shareUrl, shareDesc, false);
        }
        helper.unregisterApp();
    }

    void shareViaPlatformTwo(boolean circle) {
        WeixinHelper helper = WeixinHelper.getInstance();
        helper.registerApp();
        if (circle) {
            helper.shareWebPage(getTitle(2), getContent(2), shareUrl, shareDesc, true);
        } else {
            helper.shareWebPage(getTitle(1), getContent(1), shareUrl, shareDesc, false);
        }
        helper.unregisterApp();
    }

    final void shareViaPlatformThree(boolean circle) {
        QQHelper qqHelper = QQHelper.getInstance();
        String title;
        String content;
        if (circle) {
            title = getTitle(6);
            content = getContent(6);
        } else {
            title = getTitle(5);
            content = getContent(5);
        }
        // A title missing from the map comes back null and is turned into "" here; content is
        // passed on as it is.
        title = TextUtils.isEmpty(title) ? "" : title;
        qqHelper.share(hostActivity, title, content, shareUrl, shareDesc, circle);
    }

    /**
     * Ignores events that are not a ResultEvent, and ignores every event while no ShareCallback is
     * set. The event's code is passed on as the platform id, together with a success or error
     * string from resources.
     */
    public void onEventMainThread(Object object) {
        if (shareListener == null) {
            return;
        }
        if (!(object instanceof ResultEvent)) {
            return;
        }
        ResultEvent event = (ResultEvent)object;
        String message;
        if (event.success) {
            message = hostActivity.getString(R.string.share_tip_success);
        } else {
            message = hostActivity.getString(R.string.share_tip_error);
        }
        shareListener.onShareResult(event.code, event.success, message);
    } 
}
