/*
 * Keeps process-wide device facts used for ad setup. Whether the Play Store package is installed
 * is checked once, when the single instance is built. The default locale is read on first use and
 * cached in upper case. matchesLocale and isChina compare that cached value against the text they
 * are given.
 */
package app.ads;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.norladex.star.BaseApplication;

import java.util.Locale;

public class StoreEnvironment
{
    private String cachedLocale = null;
    private boolean playStoreInstalled;

    public StoreEnvironment()
    {
        checkPlayStore();
    }

    private String getLocale()
    {
        if (cachedLocale == null)
        {
            // String concatenation gives the Locale's toString form, so en_US is cached as EN_US.
            // Later locale changes are not seen.
            cachedLocale = ("" + Locale.getDefault()).toUpperCase();
        }
        return cachedLocale;
    }

    private void checkPlayStore()
    {
        PackageInfo info = null;
        try
        {
            // Any failure here, including the package not being found, leaves info null, so
            // playStoreInstalled becomes false.
            info = BaseApplication.getInstance().getPackageManager().getPackageInfo("com.android.vending", 0);
        }
        catch (Exception e)
        {
        }
        playStoreInstalled = (info != null);
    }

    public boolean isPlayStoreInstalled()
    {
        return playStoreInstalled;
    }

    public boolean matchesLocale(String matchLocale, boolean defaultValue)
    {
        boolean result;
        if (!TextUtils.isEmpty(matchLocale))
        {
            matchLocale = matchLocale.toUpperCase();
            if (matchLocale.contains(getLocale()))
            {
                result = true;
            }
            else
            {
                // Falls back to the part after the last underscore. Example: locale EN_US and text
                // "us,gb" become "US,GB". EN_US is not contained in it, but US is, so the result
                // is true. A locale with no underscore gives pos -1, so the whole locale is
                // checked again.
                final int pos = getLocale().lastIndexOf('_');
                if (matchLocale.contains(getLocale().substring(pos + 1)))
                {
                    result = true;
                }
                else
                {
                    result = false;
                }
            }
        }
        else
        {
            result = defaultValue;
        }
        return result;
    }

    public boolean isChina()
    {
    	// Matches only zh_CN, upper-cased. A default of plain zh or zh_TW gives false.
    	return getLocale().equalsIgnoreCase(("" + Locale.CHINA).toUpperCase());
    }

    static class InstanceHolder
    {
        private static StoreEnvironment instance = new StoreEnvironment();
    }

    public static StoreEnvironment getInstance()
    {
        return InstanceHolder.instance;
    }
}
