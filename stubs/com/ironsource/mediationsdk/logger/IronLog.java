// Stand-in for ironSource's logger (com.ironsource.mediationsdk.logger.IronLog), which no registry
// here serves: the API tag with error(), written to the Android log.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronLog " + name(), message);
    }
}
