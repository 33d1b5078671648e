/*
 * On any value change, rebuilds the picker's cities first and then its districts.
 */
package com.netease.vstore.view;

import net.simonvt.numberpicker.NumberPicker;

class RegionPickerValueListener implements NumberPicker.OnValueChangeListener {
    final VsRegionPicker picker;

    RegionPickerValueListener(VsRegionPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.picker.updateCities();
        this.picker.updateDistricts();
    }
}
