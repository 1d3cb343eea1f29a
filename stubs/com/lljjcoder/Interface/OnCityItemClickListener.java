/*
 * Small replacement, written for this app, for the com.lljjcoder library (city picker), which no
 * registry serves: the answer of the picker dialog.
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface OnCityItemClickListener {

    /**
     * The user confirmed this province, city and district.
     */
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    /**
     * The user closed the dialog without choosing.
     */
    void onCancel();
}
