/*
 * Lazily builds one shared instance on the first getInstance, reading the JSON asset through the
 * application, so BaseApplication must already be created. The top-level moreGamesUrl, the app
 * object and the items array fill the fields, and absent keys become empty strings. SDK.exit and
 * AdSwitch read these fields to pick the prompt type and the more-games action.
 */
package app.ads;

import android.content.Context;

import com.norladex.star.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The banner networks' settings, and the cross-promotion config, read once from the assets: a
 * more-games link, one promoted app and a list of items. A missing or unreadable file gives no link,
 * no app and no items. The ids are placeholders for the app's own.
 */
public class AdConfig
{
    public static String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static boolean smartBanner = false;
    public static String facebookPlacementId = "000000000000000_000000000000000";

    static String file = "ad_config.json";
    /**
     * Package-visible so tests can point at another asset and drop the instance to force a fresh
     * read.
     */
    static AdConfig instance = null;

    public String moreUrl;
    public String title;
    public String appPackage;
    public String appUrl;
    /** Where the promoted app's image is cached, named as ExitDialogView names item icons. */
    public String imagePath;
    private final List<AdItem> items = new ArrayList<>();

    public static synchronized AdConfig getInstance()
    {
        if (instance == null)
        {
            instance = new AdConfig();
            instance.read(BaseApplication.getInstance());
        }
        return instance;
    }

    public static List<AdItem> getAdItems()
    {
        // Returns the live list, not a copy; removals by callers last until the instance is read
        // again.
        return getInstance().items;
    }

    private void read(Context context)
    {
        try (InputStream in = context.getAssets().open(file))
        {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            moreUrl = json.optString("moreGamesUrl");
            JSONObject app = json.optJSONObject("app");
            if (app != null)
            {
                title = app.optString("title");
                appPackage = app.optString("package");
                appUrl = app.optString("url");
                String imageUrl = app.optString("imageUrl");
                int slash = imageUrl.lastIndexOf('/');
                String name = slash > 0 ? imageUrl.substring(slash + 1) : imageUrl;
                imagePath = AdUtils.cacheFile("img-" + name.hashCode()).getPath();
            }
            JSONArray list = json.optJSONArray("items");
            for (int i = 0; list != null && i < list.length(); i++)
            {
                JSONObject entry = list.getJSONObject(i);
                AdItem item = new AdItem();
                item.title = entry.optString("title");
                item.description = entry.optString("description");
                item.pkg = entry.optString("package");
                item.imageUrl = entry.optString("imageUrl");
                items.add(item);
            }
        }
        catch (IOException | JSONException e)
        {
            // Fields parsed before the failure keep their values; the rest stay null or empty.
            AdLog.log("No cross-promotion config: " + e, "AdConfig");
        }
    }
}
