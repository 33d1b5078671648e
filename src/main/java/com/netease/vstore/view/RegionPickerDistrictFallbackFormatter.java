/*
 * Labels a picker index with the matching district name, or with a single space while the picker
 * has no districts array.
 */
package com.netease.vstore.view;

import net.simonvt.numberpicker.NumberPicker;

class RegionPickerDistrictFallbackFormatter implements NumberPicker.Formatter {
    final VsRegionPicker picker;

    RegionPickerDistrictFallbackFormatter(VsRegionPicker picker) {
        this.picker = picker;
    }

    @Override
    public String format(int value) {
        return this.picker.districts == null ? " " : this.picker.districts[value].name;
    }
}
