/*
 * Labels a province picker index with that province's name; unlike the city and district labels,
 * it has no null case.
 */
package com.netease.vstore.view;

import net.simonvt.numberpicker.NumberPicker;

class RegionPickerFormatter implements NumberPicker.Formatter {
    final VsRegionPicker picker;

    RegionPickerFormatter(VsRegionPicker picker) {
        this.picker = picker;
    }

    @Override
    public String format(int value) {
        return this.picker.provinces[value].name;
    }
}
