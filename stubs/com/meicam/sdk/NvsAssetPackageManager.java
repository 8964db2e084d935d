// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: only the members the app calls.
package com.meicam.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/** Installs effect packages; a package's id is its file name without the extension. */
public class NvsAssetPackageManager {
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR = 0;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED = 2;
    private static final int ASSET_PACKAGE_MANAGER_ERROR_IO = 13;

    private final Context context;
    private final Set<String> installed = new HashSet<>();

    NvsAssetPackageManager(Context context) {
        this.context = context;
    }

    /**
     * Paths starting with "assets:/" name a file of the app's assets. The package id is appended to
     * assetPackageId. Installing is always done before this returns.
     */
    public int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int type, boolean synchronous,
                                   StringBuilder assetPackageId) {
        String name = new File(assetPackageFilePath).getName();
        String id = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
        if (installed.contains(id)) {
            assetPackageId.append(id);
            return ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED;
        }
        try (InputStream in = NvsStreamingContext.open(context, assetPackageFilePath)) {
            if (in.read() < 0) {
                return ASSET_PACKAGE_MANAGER_ERROR_IO;
            }
        } catch (IOException e) {
            return ASSET_PACKAGE_MANAGER_ERROR_IO;
        }
        installed.add(id);
        assetPackageId.append(id);
        return ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
    }
}
