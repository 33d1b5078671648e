/*
 * Hosts a VsReasonPicker in an AlertDialog and reports the chosen reason through
 * ReasonSelectedListener. The content view is inflated once in the constructor and its OK and
 * cancel buttons are bound there; showWithListener installs it each time the dialog is shown.
 */
package com.netease.vstore.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.neteaseyx.paopao.R;

public class ReasonPickerDialog extends AlertDialog {
    private View contentView;
    final VsReasonPicker picker;
    ReasonSelectedListener listener;

    public interface ReasonSelectedListener {
        void onReasonSelected(String reason);
    }

    public ReasonPickerDialog(Context context) {
        this(context, 0);
    }

    @SuppressLint("InflateParams")
    public ReasonPickerDialog(Context context, int theme) {
        super(context, theme);
        // Inflated with no parent view, which is why the InflateParams lint check is suppressed.
        this.contentView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_reason_picker_dialog, null);
        this.picker = (VsReasonPicker) this.contentView.findViewById(R.id.reason_picker);
        bindButtons();
    }

    public void showWithListener(ReasonSelectedListener listener) {
        // show() runs first so that the AlertDialog has been created before setContentView
        // replaces its content with the picker layout.
        show();
        this.listener = listener;
        setContentView(this.contentView);
    }

    private void bindButtons() {
        this.contentView.findViewById(R.id.region_picker_ok).setOnClickListener(new ReasonPickerOkListener(this));
        this.contentView.findViewById(R.id.region_picker_cancel).setOnClickListener(new ReasonPickerCancelListener(this));
    }
}
