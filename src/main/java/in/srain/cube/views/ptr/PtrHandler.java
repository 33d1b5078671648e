package in.srain.cube.views.ptr;

import android.view.View;

/**
 * The refresh listener of a PtrFrameLayout.
 */
public abstract class PtrHandler {

    /**
     * The view whose scroll position decides whether a pull may start; null means the frame's
     * content view.
     */
    public abstract View getContentView();

    // the pull was released past the header, or autoRefresh ran: load again
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
