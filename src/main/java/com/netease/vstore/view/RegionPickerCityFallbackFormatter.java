/*
 * Labels a picker index with the matching city name, or with a single space while the picker has
 * no cities array.
 */
package com.netease.vstore.view;

import net.simonvt.numberpicker.NumberPicker;

class RegionPickerCityFallbackFormatter implements NumberPicker.Formatter {
    final VsRegionPicker picker;

    RegionPickerCityFallbackFormatter(VsRegionPicker picker) {
        this.picker = picker;
    }

    @Override
    public String format(int value) {
        return this.picker.cities == null ? " " : this.picker.cities[value].name;
    }
}
