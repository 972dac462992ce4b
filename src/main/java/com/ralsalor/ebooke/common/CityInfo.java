/*
 * Groups the administrative and address details of one located place, starting from fixed default
 * names and codes. BaiduLocation fills every field from the SDK before passing it on.
 */
package com.ralsalor.ebooke.common;

public class CityInfo {
    public String AdCode;
    public String CountryCode;
    public String CityCode;
    public String CountryName;
    public String Province;
    public String City;
    public String District;
    public String Street;
    public String StreetNumber;
    public String Address;

    public double Latitude;
    public double Longitude;

    public CityInfo() {
        this.AdCode = "420000";
        this.CountryCode = "420000";
        this.CityCode = "101270101";

        this.CountryName = "中国";
        this.Province = "湖北省";
        this.City = "武汉市";
        this.District = "武昌区";
        this.Street = "武昌区";
        this.StreetNumber = "";
        this.Address = "湖北省武汉市武昌区";

        this.Latitude = 0.0;
        this.Longitude = 0.0;
    }

    /**
     * Joins province and city with no separator; getRegionName appends the district to the same
     * string.
     */
    public String getCityFullName() {
        return this.Province + this.City;
    }

    public String getRegionName() {
        return this.Province + this.City + this.District;
    }
}
