/*
 * Holds one state view at a time: each show call records the state code, removes the previous
 * child and adds the view the factory builds for that code, passing along the layout's retry
 * listener. If no factory was set, a DefaultStateViewFactory is made on the first show and kept
 * for later calls.
 */
package in.srain.cube.views.ptr.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one state view (loading, empty, an error) made by its state helper. Whoever holds it
 * shows or hides the layout itself.
 */
public class StateLayout extends FrameLayout {

    private StateViewFactory stateHelper;
    private View.OnClickListener retryListener;
    /**
     * Starts at 0, which matches no state constant, until show is first called.
     */
    private int state;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateHelper(StateViewFactory stateHelper) {
        this.stateHelper = stateHelper;
    }

    public void setOnRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    public int getState() {
        return state;
    }

    public void showLoading() {
        show(StateViewFactory.STATE_LOADING);
    }

    public void showEmpty() {
        show(StateViewFactory.STATE_EMPTY);
    }

    public void showNetworkError() {
        show(StateViewFactory.STATE_NETWORK_ERROR);
    }

    public void showServerError() {
        show(StateViewFactory.STATE_SERVER_ERROR);
    }

    public void showLoadError() {
        show(StateViewFactory.STATE_LOAD_ERROR);
    }

    public void show(int state) {
        if (stateHelper == null) {
            stateHelper = new DefaultStateViewFactory(getContext());
        }
        this.state = state;
        // Removing first keeps exactly one child; calling show again with the same state rebuilds
        // that view.
        removeAllViews();
        addView(stateHelper.createStateView(this, state, retryListener));
    }
}
