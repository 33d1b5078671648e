package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * A header that follows the pull: PtrFrameLayout calls it on each status change and move.
 */
public interface PtrUIHandler {

    // back at the top, ready for the next pull
    void onUIReset(PtrFrameLayout frame);

    // the pull has left the top
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
