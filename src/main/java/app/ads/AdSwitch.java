/*
 * Derives the ad switch from AdConfig alone; a null link and an empty one both count as off.
 */
package app.ads;

import android.text.TextUtils;

public class AdSwitch
{
    /** On when the cross-promotion config has a more-games link. */
    public static boolean isEnabled()
    {
        return !TextUtils.isEmpty(AdConfig.getInstance().moreUrl);
    }
}
