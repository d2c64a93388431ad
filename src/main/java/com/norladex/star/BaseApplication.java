/*
 * Publishes the running application through a static getter set in onCreate, which AdConfig and
 * AdUtils use when they have no context passed in.
 */
package com.norladex.star;

import android.app.Application;
import android.os.Build;

/**
 * The manifest's application. getInstance is set in onCreate, before any activity starts.
 */
public class BaseApplication extends Application
{
    private static BaseApplication instance;

    /**
     * Created with the application; getApiLevel reports the device's SDK_INT.
     */
    private final Configuration configuration = new Configuration();

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance()
    {
        return instance;
    }

    public Configuration getConfiguration()
    {
        return configuration;
    }

    public static class Configuration
    {
        public int getApiLevel()
        {
            return Build.VERSION.SDK_INT;
        }
    }
}
