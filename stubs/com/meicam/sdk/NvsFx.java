// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: only the members the app calls.
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

/** An effect and its named parameters. */
public class NvsFx {
    private final String name;
    private final Map<String, Object> params = new HashMap<>();

    NvsFx(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    /** The value set last, or 0 for a parameter never set. */
    public double getFloatVal(String paramName) {
        Object v = params.get(paramName);
        return v instanceof Double ? (Double) v : 0;
    }

    public void setFloatVal(String paramName, double val) {
        params.put(paramName, val);
    }

    public void setStringVal(String paramName, String val) {
        params.put(paramName, val);
    }

    public void setMenuVal(String paramName, String val) {
        params.put(paramName, val);
    }
}
