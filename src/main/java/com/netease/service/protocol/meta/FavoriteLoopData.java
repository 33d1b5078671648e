package com.netease.service.protocol.meta;

import android.widget.ImageView;

public class FavoriteLoopData {

    public PoSummaryVO poSummaryVO;
    public ImageView favoriteImg;   //after add favorite
    public ImageView unFavoriteImg; //before add favorite
}
