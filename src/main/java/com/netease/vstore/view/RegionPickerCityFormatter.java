/*
 * Turns a picker index into that city's name; a null cities array yields a single-space label.
 */
package com.netease.vstore.view;

import net.simonvt.numberpicker.NumberPicker;

class RegionPickerCityFormatter implements NumberPicker.Formatter {
    final VsRegionPicker picker;

    RegionPickerCityFormatter(VsRegionPicker picker) {
        this.picker = picker;
    }

    @Override
    public String format(int value) {
        return this.picker.cities == null ? " " : this.picker.cities[value].name;
    }
}
