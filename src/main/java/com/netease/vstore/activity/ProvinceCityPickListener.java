/*
 * Applies a region chosen in RegionPickerDialog to the edited address. When any of the three ids
 * differs, it stores them, looks up their names in AreaDatabase, clears the street and refreshes
 * both text views.
 */
package com.netease.vstore.activity;

import android.content.Context;

import com.netease.service.location.AreaDatabase;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.view.RegionPickerDialog;

class ProvinceCityPickListener implements RegionPickerDialog.RegionSelectedListener {
    final AreaPickClickListener parent;
    final Context context;

    ProvinceCityPickListener(AreaPickClickListener areaPickClickListener,
            Context context2) {
        parent = areaPickClickListener;
        context = context2;
    }

    @Override
    public void onRegionSelected(long newProvinceId, long newCityId,
            long newDistrictId) {
        // Picking the same region again keeps the street; changing only the district, with the
        // same province and city, still clears it.
        if (parent.activity.address.provinceId != newProvinceId
                || parent.activity.address.cityId != newCityId
                || parent.activity.address.districtId != newDistrictId) {
            parent.activity.address.provinceId = newProvinceId;
            parent.activity.address.cityId = newCityId;
            parent.activity.address.districtId = newDistrictId;
            parent.activity.address.provinceName = AreaDatabase.getProvinceName(
                    context, newProvinceId);
            parent.activity.address.cityName = AreaDatabase.getCityName(context,
                    newProvinceId, newCityId);
            parent.activity.address.districtName = AreaDatabase.getDistrictName(
                    context, newCityId, newDistrictId);
            // Street id 0 and an empty name mark the street as unset, since the old street belongs
            // to the old district.
            parent.activity.address.streetId = 0L;
            parent.activity.address.streetName = "";
            parent.activity.addressView.setText(StringUtils.getRegion(parent.activity.address));
            parent.activity.streetView.setText("");
        }
    }
}
