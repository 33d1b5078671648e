/*
 * Three NumberPickers choose a province, city and district, and each value is an index into the
 * matching AreaEntry array loaded from AreaDatabase. updateCities loads cities for the chosen
 * province and resets the city picker to 0. updateDistricts then does the same for the chosen
 * city, so it must run second. The getters turn the chosen indexes back into area codes, or -1
 * while a level has no list. setSelectedIds drives the same chain from known codes.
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

public class VsRegionPicker extends LinearLayout {
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;
    AreaEntry[] provinces;
    AreaEntry[] cities;
    AreaEntry[] districts;
    
    public VsRegionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_vs_region_picker, this, true);
        provincePicker = (NumberPicker) findViewById(R.id.picker_province);
        cityPicker = (NumberPicker) findViewById(R.id.picker_city);
        districtPicker = (NumberPicker)  findViewById(R.id.picker_district);
        initPickers();
    }

    private void initPickers() {
        provinces = AreaDatabase.getProvinces(getContext());
        // With no provinces, no picker gets a range or listener, and every getter returns -1
        // because cities and districts stay null.
        if (provinces != null) {
            provincePicker.setMinValue(0);
            provincePicker.setMaxValue(provinces.length -1);
            // Cities must load before districts, because updateDistricts indexes cities with the
            // city picker's value.
            updateCities();
            updateDistricts();
            provincePicker.setFormatter(new RegionPickerFormatter(this));
            provincePicker.setOnValueChangedListener(new RegionPickerValueListener(this));
            cityPicker.setFormatter(new RegionPickerCityFormatter(this));
            cityPicker.setOnValueChangedListener(new RegionPickerScrollListener(this));
            districtPicker.setFormatter(new RegionPickerDistrictFormatter(this));
        }
    }

    /**
     * Resets the city picker to index 0. A null city list leaves a single slot, 0 to 0, and
     * getCityId returns -1.
     */
    final void updateCities()
    {
        AreaEntry province = provinces[provincePicker.getValue()];
        // fallback province id when the selected entry is missing
        int provinceId = province == null? 11 : province.code;
        cities = AreaDatabase.getCities(getContext(), provinceId);
        cityPicker.setMinValue(0);
        if (cities == null) {
            cityPicker.setMaxValue(0);
        } else {
            cityPicker.setMaxValue(cities.length -1);
        }
        cityPicker.setValue(0);
        cityPicker.setFormatter(new RegionPickerCityFallbackFormatter(this));
    }

    final void updateDistricts() {
        if (cities == null) {
            districts = null;
            districtPicker.setMinValue(0);
            districtPicker.setMaxValue(0);
        } else {
            // Uses the current city index, which is 0 right after updateCities.
            int cityId = cities[cityPicker.getValue()].code;
            districts = AreaDatabase.getDistricts(getContext(), cityId);
            districtPicker.setMinValue(0);
            districtPicker.setMaxValue(districts.length -1);
        }
        districtPicker.setValue(0);
        districtPicker.setFormatter(new RegionPickerDistrictFallbackFormatter(this));
    }

    public int getProvinceId() {
        return  provinces == null ? -1 : provinces[provincePicker.getValue()].code;
    }

    public int getCityId() {
        return cities == null ? -1 : cities[cityPicker.getValue()].code;
    }

    public int getDistrictId() {
        return districts == null ? -1 : districts[districtPicker.getValue()].code;
    }

    /**
     * Selects the first entry whose code equals key, falling back to index 0 when none match; a
     * null array leaves the picker untouched. For example, codes 10, 20, 30 with key 20 select
     * index 1.
     */
    private void selectValue(NumberPicker picker, AreaEntry[] values, long key) {
        if (values != null) {
            int index = 0;
            for(AreaEntry a : values) {
                if (a.code == key) {
                    picker.setValue(index);
                    return;
                }
                index++;
            }
            picker.setValue(0);
        }
    }
    
    /**
     * Each level is selected before the next list is built, because the update methods read the
     * parent's current value and reset the child picker to 0.
     */
    public void setSelectedIds(long provinceId, long cityId, long districtId) {
        selectValue(provincePicker, provinces, provinceId);
        updateCities();
        selectValue(cityPicker, cities, cityId);
        updateDistricts();
        selectValue(districtPicker, districts, districtId);

    }
}
