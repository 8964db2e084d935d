package com.evnetia.shortvideo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * The device's position from the location providers: the freshest last known fix at once, kept up
 * to date by updates until closeGPS(), and its street address from the Geocoder.
 */
public class GPSService implements LocationListener {

    private static final long MIN_TIME_MS = 10 * 1000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private Location mLocation;

    /** True once a fix is known; read by the caller right after getLocation(). */
    public boolean isLocationAvailable = false;

    public GPSService(Context context) {
        this.mContext = context;
        this.mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Takes the newest last known fix of the enabled providers and asks them for updates. Returns
     * null when there is no fix, no permission or no location service.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (mLocationManager == null || !hasPermission()) {
            isLocationAvailable = false;
            return null;
        }
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null && (mLocation == null || last.getTime() > mLocation.getTime())) {
                    mLocation = last;
                }
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Log.e("GPSService", "location: " + e);
        }
        isLocationAvailable = mLocation != null;
        return mLocation;
    }

    public double getLatitude() {
        return mLocation != null ? mLocation.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0.0;
    }

    /**
     * The address of the current fix, its lines joined by ", " (street, city, country). Empty when
     * there is no fix or the Geocoder has no answer; never null.
     */
    public String getLocationAddress() {
        if (mLocation == null || !Geocoder.isPresent()) {
            return "";
        }
        try {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (address.getAddressLine(i) == null) continue;
                if (text.length() > 0) text.append(", ");
                text.append(address.getAddressLine(i));
            }
            if (text.length() == 0) {
                String[] parts = {address.getLocality(), address.getAdminArea(), address.getCountryName()};
                for (String part : parts) {
                    if (part == null) continue;
                    if (text.length() > 0) text.append(", ");
                    text.append(part);
                }
            }
            return text.toString();
        } catch (Exception e) {
            Log.e("GPSService", "address: " + e);
            return "";
        }
    }

    /** Stops the location updates started by getLocation(). */
    public void closeGPS() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
        isLocationAvailable = true;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
