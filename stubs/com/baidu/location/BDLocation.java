// Stand-in for the Baidu location SDK: one location fix with its type (GPS or network) and address parts.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;

    private int locType;
    private double latitude;
    private double longitude;
    private String countryCode;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String adCode;
    private String district;
    private String street;
    private String streetNumber;
    private String addrStr;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        locType = other.locType;
        latitude = other.latitude;
        longitude = other.longitude;
        countryCode = other.countryCode;
        country = other.country;
        province = other.province;
        city = other.city;
        cityCode = other.cityCode;
        adCode = other.adCode;
        district = other.district;
        street = other.street;
        streetNumber = other.streetNumber;
        addrStr = other.addrStr;
    }

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getCountryCode() { return countryCode; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
    public String getAddrStr() { return addrStr; }

    /**
     * Fills the address parts from an android.location.Address.
     */
    void setAddress(android.location.Address address) {
        countryCode = address.getCountryCode();
        country = address.getCountryName();
        province = address.getAdminArea();
        city = address.getLocality();
        district = address.getSubLocality();
        street = address.getThoroughfare();
        streetNumber = address.getSubThoroughfare();
        // adCode takes the postal code from Android's Geocoder, and cityCode is never set, so it
        // stays null. The SDK gives administrative division and city codes instead.
        adCode = address.getPostalCode();
        addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
    }
}
