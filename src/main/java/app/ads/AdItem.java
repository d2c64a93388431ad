/*
 * Plain fields for one cross-promotion entry, filled by AdConfig.read.
 */
package app.ads;

/**
 * One promoted app in the cross-promotion config.
 */
public class AdItem
{
    public String pkg;
    public String imageUrl;
    public String title;
    public String description;
}
