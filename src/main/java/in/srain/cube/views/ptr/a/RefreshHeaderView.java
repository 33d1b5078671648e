package in.srain.cube.views.ptr.a;

import android.content.Context;
import android.view.View;

import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Base for refresh headers. Subclasses set and clear refreshing; LineHeaderView uses it to ignore
 * pulls while refreshing.
 */
public abstract class RefreshHeaderView extends View implements PtrUIHandler {

    // true from refresh begin until refresh complete
    protected boolean refreshing = false;

    public RefreshHeaderView(Context context) {
        super(context);
    }
}
