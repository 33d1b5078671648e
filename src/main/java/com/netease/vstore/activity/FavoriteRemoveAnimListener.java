/*
 * Animation listener that FavoriteRemoveCallback2 attaches to the favorite button's fade-out. Only
 * the end event acts: it switches the icon to the unfavorited image and resets alpha to 1, so the
 * button is visible again after fading out.
 */
package com.netease.vstore.activity;

class FavoriteRemoveAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final FavoriteRemoveCallback2 callback;
    FavoriteRemoveAnimListener(FavoriteRemoveCallback2 removeCallback) {callback=removeCallback;}
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {}
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        callback.detail.setFavoriteIcon(false);
        callback.detail.favoriteButton.setAlpha(1f);
    }
    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {}
    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {}
}
