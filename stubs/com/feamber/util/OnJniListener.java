// Stand-in for the native engine's Java side (libgame.so can't be had): the callbacks that the engine
// makes into the game's activity.
package com.feamber.util;

public interface OnJniListener
{
    void onStartIap(int item);

    boolean onGameRequest(int requestId);

    void onSubmitLeaderBoard(String leaderboardName, int leaderboardScore);

    void onSubmitAchievement(String achievementName, float achievementPercent);

    void onEventRecord(String eventName);

    void onEventRecord(String eventName, String params);

    void onEventRecordBegin(String eventName);

    void onEventRecordEnd(String eventName);

    void onInterstitialAd();
}
