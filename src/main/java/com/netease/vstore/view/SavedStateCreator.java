/*
 * Rebuilds a VerticalViewPager2.SavedState from a Parcel using the supplied class loader, and
 * allocates typed arrays of it, so it can serve as a ParcelableCompat creator.
 */
package com.netease.vstore.view;

import android.os.Parcel;

final class SavedStateCreator implements android.support.v4.os.ParcelableCompatCreatorCallbacks<VerticalViewPager2.SavedState> {
    SavedStateCreator() {
    }

    @Override
    public VerticalViewPager2.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new VerticalViewPager2.SavedState(source, loader);
    }

    @Override
    public VerticalViewPager2.SavedState[] newArray(int size) {
        return new VerticalViewPager2.SavedState[size];
    }
}
