/*
 * Labels each picker index with the matching entry of the picker's reasons array; the value must
 * be a valid index into that array.
 */
package com.netease.vstore.view;

import net.simonvt.numberpicker.NumberPicker;

class ReasonPickerFormatter implements NumberPicker.Formatter {
    final VsReasonPicker picker;

    ReasonPickerFormatter(VsReasonPicker picker) {
        this.picker = picker;
    }

    @Override
    public String format(int value) {
        return this.picker.reasons[value];
    }
}
