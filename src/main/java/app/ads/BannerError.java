/*
 * Carries a banner failure's message and numeric code to BannerListener.onFailedToReceiveAd.
 */
package app.ads;

public class BannerError
{
    public String message;
    public int errorCode;

    public BannerError(String message, int errorCode)
    {
        this.message = message;
        this.errorCode = errorCode;
    }
}
