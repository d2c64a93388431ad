package app.ads;

/**
 * The banner networks' settings. The ids are placeholders for the app's own.
 */
public class AdConfig
{
    public static String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static boolean smartBanner = false;
    public static String facebookPlacementId = "000000000000000_000000000000000";
}
