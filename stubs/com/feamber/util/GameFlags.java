// Stand-in for the native engine's Java side (libgame.so can't be had): the flags that the engine sets,
// one bit each.
package com.feamber.util;

public class GameFlags
{
    /** Set by the engine (or a test): bit n is flag n. */
    public static long flags = 0;

    public static boolean isFlagSet(int flag)
    {
        return (flags & (1L << flag)) != 0;
    }
}
