/*
 * Labels each picker index with the name of the matching entry in the picker's streets array.
 */
package com.netease.vstore.view;

import net.simonvt.numberpicker.NumberPicker;

class StreetPickerFormatter implements NumberPicker.Formatter {
    final VsStreetPicker picker;

    StreetPickerFormatter(VsStreetPicker picker) {
        this.picker = picker;
    }

    @Override
    public String format(int value) {
        return this.picker.streets[value].name;
    }
}
