package com.netease.vstore.activity;

class FavoriteRemoveAnimListener implements com.f.a.a_2.a_3 {
    final FavoriteRemoveCallback2 callback;
    FavoriteRemoveAnimListener(FavoriteRemoveCallback2 removeCallback) {callback=removeCallback;}
    @Override
    public void a(com.f.a.a_2 animation) {}
    @Override
    public void b(com.f.a.a_2 animation) {
        // Shows the unfavourited icon and restores full alpha, so the faded button is visible
        // again.
        callback.detail.setFavoriteIcon(false);
        callback.detail.favoriteButton.setAlpha(1f);
    }
    @Override
    public void c(com.f.a.a_2 animation) {}
}
