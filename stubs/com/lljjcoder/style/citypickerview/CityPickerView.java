/*
 * Small replacement, written for this app, for the com.lljjcoder library (city picker), which no
 * registry serves: a dialog with three wheels to pick a province, city and district, over the
 * place list in assets/citypicker.json.
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picker dialog: changing the province refills the cities, changing the city refills
 * the districts; "确定" reports the three chosen beans, "取消" or back reports a cancel.
 */
public class CityPickerView {

    private static final String DATA_FILE = "citypicker.json";

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<ProvinceBean> allProvinces;
    private final List<ProvinceBean> provinces = new ArrayList<>();
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    /**
     * @param context the Activity the dialog is shown over
     */
    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (allProvinces == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8")) {
                allProvinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
                }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + DATA_FILE, e);
            }
        }
        provinces.clear();
        for (ProvinceBean province : allProvinces) {
            // Hong Kong, Macao and Taiwan only when asked for.
            if (config.isShowGAT() || !"香港澳门台湾".contains(province.getName().substring(0, 2))) {
                provinces.add(province);
            }
        }
        LinearLayout layout = new LinearLayout(context);
        provincePicker = addPicker(layout);
        cityPicker = addPicker(layout);
        districtPicker = addPicker(layout);
        fill(provincePicker, provinces, config.getDefaultProvinceName());
        fillCities(config.getDefaultCityName(), config.getDefaultDistrict());
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(null, null));
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> fillDistricts(null));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(layout)
                .setPositiveButton("确定", (d, which) -> {
                    CityBean city = currentCity();
                    listener.onSelected(provinces.get(provincePicker.getValue()), city,
                            city.getDistrictList().get(districtPicker.getValue()));
                })
                .setNegativeButton("取消", (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor(config.getConfirmTextColor()));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor(config.getCancelTextColor()));
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private CityBean currentCity() {
        return provinces.get(provincePicker.getValue()).getCityList().get(cityPicker.getValue());
    }

    private void fillCities(String city, String district) {
        fill(cityPicker, provinces.get(provincePicker.getValue()).getCityList(), city);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        fill(districtPicker, currentCity().getDistrictList(), district);
    }

    /**
     * Shows the names of {@code beans} on the wheel, on the one named {@code selected} if there
     * is one, else on the first.
     */
    private static void fill(NumberPicker picker, List<?> beans, String selected) {
        String[] names = new String[beans.size()];
        int index = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = beans.get(i).toString();
            if (names[i].equals(selected)) {
                index = i;
            }
        }
        // Values are cleared first: the old ones must not be shorter than the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(index);
    }
}
