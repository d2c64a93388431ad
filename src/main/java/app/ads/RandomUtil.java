/*
 * One shared Random for the ad code; AdUtils.randomInts draws its picks from it.
 */
package app.ads;

import java.util.Random;

public class RandomUtil
{
    private static final Random random = new Random();

    /** Uniform in [0, n). */
    public static int nextInt(int n)
    {
        return random.nextInt(n);
    }
}
