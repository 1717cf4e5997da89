// Stand-in for the ad mediation SDK, which can't be had here: the reward a placeholder rewarded ad verifies (the app reads nothing from it).
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
