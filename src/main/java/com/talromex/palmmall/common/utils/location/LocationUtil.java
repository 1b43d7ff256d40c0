/*
 * Turns the device's last known network-provider location into a city name through Geocoder;
 * returns null when there is no cached fix, the permission is missing or the lookup fails.
 */
package com.talromex.palmmall.common.utils.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.talromex.palmmall.TalromexApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位帮助类
 */
public class LocationUtil {

    /**
     * 由系统最近一次的网络定位反查所在城市 (如 "上海市"); 没有定位、没有定位权限或反查失败时为 null
     */
    public static String getCity() {
        Context context = TalromexApplication.getInstance();
        // The application instance serves as the Context, so no Activity is needed.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Returns a cached fix without requesting a new one, so the result is null when none
            // is cached. Without location permission this throws SecurityException, which is
            // caught below.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                return null;
            }
            // Locale.CHINA asks for place names in Chinese, and only one result is requested.
            // getFromLocation blocks the calling thread and throws IOException when the service or
            // the network is unavailable.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                // getLocality can itself be null for some places, and the caller receives that
                // null unchanged.
                return addresses.get(0).getLocality();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
