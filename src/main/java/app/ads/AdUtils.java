/*
 * Helpers the ad code shares: drawable lookup, event logging, random picks, opening store pages or
 * links, and reading cached images. Every link and launch goes through start, which adds the
 * new-task flag when the context is not an activity.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.norladex.star.BaseApplication;

import java.io.File;

public class AdUtils
{
    /** A drawable's id by its name, 0 when there is none. */
    public static int getResId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void trackEvent(Context context, String event)
    {
        AdLog.log(event, "Track");
    }

    /** count distinct ints in [min, max], in random order. */
    public static int[] randomInts(int min, int max, int count)
    {
        // Partial shuffle: e.g. min 3, max 5 gives pool 3,4,5; drawing j 2 yields 5 and copies 3
        // into slot 2, leaving 3,4,3 for the next draw from slots 1 and 2, so no value repeats.
        // count above max - min + 1 makes nextInt get zero and throw.
        int[] pool = new int[max - min + 1];
        for (int i = 0; i < pool.length; i++)
        {
            pool[i] = min + i;
        }
        int[] result = new int[count];
        for (int i = 0; i < count; i++)
        {
            int j = i + RandomUtil.nextInt(pool.length - i);
            result[i] = pool[j];
            pool[j] = pool[i];
        }
        return result;
    }

    /** Opens the store page of pkg. */
    public static void openUrl(Context context, String pkg)
    {
        openLink(context, "market://details?id=" + pkg);
    }

    /** Launches pkg when it is installed, else opens url. */
    public static void openAd(Context context, String pkg, String url)
    {
        // Null when the package has no launcher entry on this device, which sends the user to url
        // instead.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null)
        {
            start(context, launch);
        }
        else
        {
            openLink(context, url);
        }
    }

    public static void openLink(Context context, String url)
    {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent)
    {
        if (!(context instanceof Activity))
        {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Decodes a file from the app's external files directory, null when it is absent. */
    public static Bitmap loadBitmap(String name)
    {
        File file = cacheFile(name);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** The app's external files directory, the one GameActivity creates. */
    static File cacheFile(String name)
    {
        // AdConfig names promoted images under this directory with the img- prefix, and the tests
        // write icons to the same path.
        return new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                + BaseApplication.getInstance().getPackageName() + "/files/" + name);
    }
}
