/*
 * Picks a street-level area within one district. setDistrictAndStreet stores both ids, loads that
 * district's subdistricts and selects the matching entry. Until that call, streets is null and
 * getStreetId returns 0.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.netease.service.location.AreaDatabase;
import com.netease.service.location.AreaDatabase.AreaEntry;
import com.neteaseyx.paopao.R;

import net.simonvt.numberpicker.NumberPicker;

public class VsStreetPicker extends LinearLayout {
    private NumberPicker streetPicker;
    private long districtId;
    private long streetId;
    AreaEntry[] streets;
    public VsStreetPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_vs_street_picker, this, true);
        streetPicker = (NumberPicker) findViewById(R.id.picker_street);
    }

    private void initStreets() {
        streets = AreaDatabase.getSubdistricts(getContext(), districtId);
        streetPicker.setFormatter(new StreetPickerFormatter(this));
        streetPicker.setMinValue(0);
        streetPicker.setMaxValue(streets.length -1);
        // Selection comes after the range is set, so the chosen index falls inside it.
        setSelected(streetId);
 }

    /**
     * Searches by code in order; if nothing matches, index 0 is chosen, so codes 101, 102 with id
     * 103 select 0.
     */
    private void setSelected(long id) {
        if (streets != null) {
            int index = 0;
            for (AreaEntry street : streets) {
                if (street.code == id) {
                    streetPicker.setValue(index);
                    return;
                }
                index++;
            }
            streetPicker.setValue(0);
        }
    }

    public void setDistrictAndStreet(long district, long street) {
        districtId = district;
        streetId = street;
        initStreets();
    }
 
    public long getDistrictId() {
        return districtId;
    }
    public long getStreetId() {
        // Returns the code at the picker's current index, not the stored streetId, so it reflects
        // what the user scrolled to.
        return streets == null ? 0 : streets[streetPicker.getValue()].code;
    }
}
