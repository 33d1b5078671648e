/*
 * Maps a touch on the brand side index to a letter and scrolls the brand list there. When
 * BrandListCallback has set needsLayout, the letter height is recomputed from indexHeight,
 * indexTop and the number of letters. Each down or move event then turns the touch y into a slot
 * index, shows the current letter or the star in a bubble, and scrolls to the stored position. Up
 * or cancel hides the bubble.
 */
package com.netease.vstore.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

class BrandsIndexTouchListener implements View.OnTouchListener {

    final FragmentBrands outerFragment;

    BrandsIndexTouchListener(FragmentBrands outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: indexHeight 500 px, indexTop 48 and 4 letters give letterHeight (500 - 48) / 4
        // = 113 px by integer division.
        if (outerFragment.needsLayout) {
            outerFragment.letterHeight = outerFragment.letters.isEmpty() ? 0
                    : (outerFragment.indexHeight - outerFragment.indexTop) / outerFragment.letters.size();
            outerFragment.needsLayout = false;
        }
        // A zero height consumes the touch and does nothing, which also keeps the division below
        // from dividing by zero.
        if (outerFragment.letterHeight == 0)
            return true;

        switch (event.getAction()) {
            default:
                outerFragment.currentIndexView.setVisibility(View.VISIBLE);
                float y = event.getY();
                if (y <= outerFragment.indexTop) {
                    outerFragment.layoutManager.scrollToPositionWithOffset(0, 0);
                    outerFragment.currentLetterText.setVisibility(View.GONE);
                    outerFragment.currentStarIcon.setVisibility(View.VISIBLE);
                } else {
                    // Example with letterHeight 113 and indexTop 48: y = 300 gives 252 / 113 = 2,
                    // the third letter.
                    int position = (int) ((y - outerFragment.indexTop) / outerFragment.letterHeight);
                    if (position >= 0 && position < outerFragment.letters.size()) {
                        outerFragment.currentLetterText.setVisibility(View.VISIBLE);
                        outerFragment.currentStarIcon.setVisibility(View.GONE);
                        String letter = outerFragment.letters.get(position);
                        LoadingHelper.showTipWithAction("AllBrand", "ToSecondCategoryLetter", letter);
                        outerFragment.currentLetterText.setText(letter);
                        // letterPositions is filled in step with letters, so this check only
                        // guards against the two lists having different lengths.
                        if (outerFragment.letterPositions.size() > position)
                            outerFragment.layoutManager.scrollToPositionWithOffset(outerFragment.letterPositions.get(position), 0);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                outerFragment.currentIndexView.setVisibility(View.GONE);
                break;
        }

        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}
