/*
 * Wraps a NumberPicker over the cancel-reason string array, so the picker value is an index into
 * reasons and getReason turns it back into text.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.netease.vstore.app.VstoreApp;
import com.neteaseyx.paopao.R;

import net.simonvt.numberpicker.NumberPicker;

public class VsReasonPicker extends LinearLayout {
    private NumberPicker reasonPicker;
    String[] reasons;
    public VsReasonPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_vs_reason_picker, this, true);
        reasonPicker = (NumberPicker) this.findViewById(R.id.picker_reason);
        initReasons();
    }

    private void initReasons() {
        // The strings come from the application instance's resources, not from this view's
        // context.
        Resources resources = VstoreApp.getInstance().getResources();
        reasons = resources.getStringArray(R.array.cancel_reasons);
        reasonPicker.setFormatter(new ReasonPickerFormatter(this));
        reasonPicker.setMinValue(0);
        // A range of 0 to length minus 1 keeps every value a valid index; with 5 reasons, the
        // picker runs 0 to 4.
        reasonPicker.setMaxValue(reasons.length -1);
        reasonPicker.setValue(0);
    }

    public String getReason() {
        return reasons[reasonPicker.getValue()];
    }

}
