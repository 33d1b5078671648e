package in.srain.cube.views.ptr.state;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view that a StateLayout shows for each state.
 */
public interface StateViewFactory {

    int STATE_LOADING = 1;
    int STATE_EMPTY = 2;
    int STATE_NETWORK_ERROR = 3;
    int STATE_SERVER_ERROR = 4;
    int STATE_LOAD_ERROR = 5;
    int STATE_CUSTOM = 6;

    /**
     * layoutRetry is the layout's own retry, for a factory that was given none.
     */
    View createStateView(ViewGroup parent, int state, View.OnClickListener layoutRetry);
}
