/*
 * Small replacement, written for this app, for the com.lljjcoder library (city picker), which no
 * registry serves: how the picker dialog looks and what it shows first.
 */
package com.lljjcoder.citywheel;

/**
 * Title, button colours ("#AARRGGBB"), whether Hong Kong, Macao and Taiwan are offered, and the
 * names selected when the dialog opens (null for the first entry).
 */
public class CityConfig {

    private final Builder builder;

    private CityConfig(Builder builder) {
        this.builder = builder;
    }

    public String getTitle() {
        return builder.title;
    }

    public String getConfirmTextColor() {
        return builder.confirmTextColor;
    }

    public String getCancelTextColor() {
        return builder.cancelTextColor;
    }

    public boolean isShowGAT() {
        return builder.showGAT;
    }

    public String getDefaultProvinceName() {
        return builder.province;
    }

    public String getDefaultCityName() {
        return builder.city;
    }

    public String getDefaultDistrict() {
        return builder.district;
    }

    public static class Builder {

        private String title = "";
        private String confirmTextColor = "#FF000000";
        private String cancelTextColor = "#FF000000";
        private boolean showGAT;
        private String province;
        private String city;
        private String district;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder setShowGAT(boolean showGAT) {
            this.showGAT = showGAT;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
