/*
 * Robolectric tests of the discover tab, a post's detail with its products and comments,
 * commenting and favorites, built on the HomeScreens helpers. openPost goes through the splash to
 * home, opens the discover tab, taps a post and finishes its web page by hand; the tests then
 * scroll its list with scrollTo and tap with tap. Comments and favorites succeed only after
 * signIn, while an unsigned send starts the login chooser.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityLoginChooser;
import com.netease.vstore.activity.ActivityPostDetail;
import com.netease.vstore.activity.ActivityPrdtDetail;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.activity.ActivityHomePage;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

import org.junit.Test;

/**
 * The discover tab's posts, a post's detail with its products and comments, commenting on
 * a post and making it a favorite.
 */
public class DiscoverTest extends HomeScreens {

    /** From home's discover tab, the user taps the first post; its page has finished loading. */
    private ActivityPostDetail openPost() {
        // openHome runs the splash first, so home comes from the intent the splash starts.
        ActivityHome home = openHome();
        ((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(2).performClick();
        View discover = home.getFragmentAt(2).getView();
        shows(discover, "春季穿搭指南");
        tap(shown(discover, "春季穿搭指南"));
        ActivityPostDetail post = next(ActivityPostDetail.class);
        shows(post.findViewById(R.id.toolbar), "春季穿搭指南");
        WebView page = (WebView) post.findViewById(R.id.item_post_detail_webView);
        // The test's WebView runs no page, so the client's onPageFinished is called with the last
        // loaded URL; after it, the state view is expected to be hidden.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return post;
    }

    @Test
    public void discoverPostShowsItsProductsAndComments() {
        ActivityPostDetail post = openPost();
        assertEquals(View.GONE, post.findViewById(R.id.post_detail_state).getVisibility());
        View list = post.findViewById(R.id.post_detail_recyclerView);
        scrollTo(list, "纯棉圆领T恤");
        tap(shown(list, "纯棉圆领T恤"));
        // Checks only the class of the started activity, without building it;
        // getNextStartedActivity takes the intent off the queue.
        assertEquals(ActivityPrdtDetail.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        scrollTo(list, "评论(2)");
        scrollTo(list, "搭配得真好看");
        tap(shown(list, "小布家"));
        assertEquals(ActivityHomePage.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreCommentsLoadAtTheEndOfThePost() {
        signIn();
        // A one-element array lets the anonymous callbacks count successes.
        int[] posted = {0};
        for (int i = 1; i <= 9; i++) {
            // Sends nine comments on post t1 before it opens, so the header count grows from 2 to
            // 11.
            RequestFactory.getInstance().sendModifyRequest(new com.netease.service.network.RequestCallback<Object>() {
                public void onError(int errorCode, String errStr) { }
                public void onSuccess(Object result) { posted[0]++; }
                public Object getTag() { return null; }
            }, "t1", "第" + i + "条");
        }
        waitUntil(() -> posted[0] == 9);
        ActivityPostDetail post = openPost();
        View list = post.findViewById(R.id.post_detail_recyclerView);
        scrollTo(list, "评论(11)");
        scrollTo(list, "搭配得真好看");
        // The check needs the scroll to pass the bottom edge, where the list asks for its next
        // page of comments.
        assertTrue(texts(list).contains("收藏了"));
    }

    @Test
    public void commentNeedsTextAndASignedInUser() {
        ActivityPostDetail post = openPost();
        View list = post.findViewById(R.id.post_detail_recyclerView);
        // The input rises once the user scrolls to the end of the comments.
        View input = post.findViewById(R.id.post_detail_comment_input);
        // Each step scrolls 300 pixels and lets 100 ms pass, until the comment input is shown.
        waitUntil(() -> {
            list.scrollBy(0, 300);
            pass(100);
            return input.isShown();
        });
        View send = post.findViewById(R.id.post_detail_comment_send);
        // The first send has no text; the second has text but no user, so it starts the login
        // chooser.
        send.performClick();
        ((TextView) input).setText("很实用");
        send.performClick();
        // peekNextStartedActivity waits without taking the intent, so next() can check its class.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        next(ActivityLoginChooser.class);
        signIn();
        // Signed in, the same send posts the comment: the count goes from 2 to 3, and the input is
        // emptied.
        send.performClick();
        scrollTo(list, "评论(3)");
        scrollTo(list, "很实用");
        assertEquals("", ((TextView) input).getText().toString());
    }

    @Test
    public void favoriteAndUnfavoriteAPost() {
        signIn();
        ActivityPostDetail post = openPost();
        post.findViewById(R.id.item_post_detail_action_favour).performClick();
        // The favorite state is read from the resource the icon's drawable was made from, which
        // switches between pressed and plain.
        waitUntil(() -> favoriteIcon(post) == R.drawable.pdt_icon_like_prs);
        post.findViewById(R.id.item_post_detail_action_favour).performClick();
        waitUntil(() -> favoriteIcon(post) == R.drawable.pdt_icon_like);
    }

    @Test
    public void anOfflinePostOpenedFromALinkOffersToDropTheFavorite() {
        signIn();
        ActivityHome home = openHome();
        // This link opens the post detail for post t4; the test expects an empty state with an
        // unfavorite button, and tapping it finishes the screen.
        new VstoreLinkRouter("vstore-link://pageStr=17?itemId=t4").navigate(home);
        ActivityPostDetail post = next(ActivityPostDetail.class);
        View state = post.findViewById(R.id.post_detail_state);
        shows(state, "暂时没有内容~");
        shown(state, "取消收藏").performClick();
        waitUntil(post::isFinishing);
    }

    private int favoriteIcon(ActivityPostDetail post) {
        // Lets the reply's update reach the icon before it is read.
        pass(100);
        ImageView icon = (ImageView) post.findViewById(R.id.item_post_detail_action_favour);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
