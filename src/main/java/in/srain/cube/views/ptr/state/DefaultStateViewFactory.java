/*
 * Builds each state view by inflating one shared layout and filling its progress bar, icon, title,
 * subtitle and button from the state code; any part left null is hidden. Loading and empty show a
 * fixed title only, the custom state uses whatever setCustomState stored last, and every other
 * code falls to the error branch with a retry button. A retry listener set on the factory takes
 * precedence over the one the layout passes in.
 */
package in.srain.cube.views.ptr.state;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

/**
 * State views of plain text: a spinner while loading, a retry button on errors, and one custom
 * state (icon, title, subtitle, button) set by the page.
 */
public class DefaultStateViewFactory implements StateViewFactory {

    private final Context context;
    private View.OnClickListener retryListener;
    private Drawable customIcon;
    private String customTitle;
    private String customSubtitle;
    private String customButtonText;
    private View.OnClickListener customButtonListener;

    public DefaultStateViewFactory(Context context) {
        this.context = context;
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    // a null text or button text leaves that part out
    public void setCustomState(Drawable icon, String title, String subtitle, String buttonText, View.OnClickListener buttonListener) {
        customIcon = icon;
        customTitle = title;
        customSubtitle = subtitle;
        customButtonText = buttonText;
        customButtonListener = buttonListener;
    }

    @Override
    public View createStateView(ViewGroup parent, int state, View.OnClickListener layoutRetry) {
        // attachToRoot is false because the caller adds the returned view itself, as
        // StateLayout.show does.
        View view = LayoutInflater.from(context).inflate(R.layout.ptr_state_view, parent, false);
        Drawable icon = null;
        String title;
        String subtitle = null;
        String buttonText = null;
        View.OnClickListener buttonListener = null;
        switch (state) {
            case STATE_LOADING:
                title = context.getString(R.string.ptr_state_loading);
                break;
            case STATE_EMPTY:
                title = context.getString(R.string.ptr_state_empty);
                break;
            // Custom fields are read when the view is made, so a later setCustomState call does
            // not change a view already shown.
            case STATE_CUSTOM:
                icon = customIcon;
                title = customTitle;
                subtitle = customSubtitle;
                buttonText = customButtonText;
                buttonListener = customButtonListener;
                break;
            default:
                // Network and server errors get their own text; any other unknown code, such as 0
                // or 7, gets the generic load-error text.
                title = context.getString(state == STATE_NETWORK_ERROR ? R.string.ptr_state_network_error
                        : state == STATE_SERVER_ERROR ? R.string.ptr_state_server_error : R.string.ptr_state_load_error);
                // With neither listener set, buttonText stays null and setText hides the button.
                buttonListener = retryListener != null ? retryListener : layoutRetry;
                if (buttonListener != null) {
                    buttonText = context.getString(R.string.ptr_state_retry);
                }
                break;
        }
        // Only the loading state shows the progress bar; every other state hides it.
        view.findViewById(R.id.ptr_state_progress).setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        ImageView iconView = (ImageView) view.findViewById(R.id.ptr_state_icon);
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        setText((TextView) view.findViewById(R.id.ptr_state_title), title);
        setText((TextView) view.findViewById(R.id.ptr_state_subtitle), subtitle);
        TextView button = (TextView) view.findViewById(R.id.ptr_state_button);
        setText(button, buttonText);
        // In the custom state, a button text with a null listener shows a button that does nothing
        // when tapped.
        button.setOnClickListener(buttonListener);
        return view;
    }

    /**
     * Hides the view for null text only; an empty string still leaves it visible.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
