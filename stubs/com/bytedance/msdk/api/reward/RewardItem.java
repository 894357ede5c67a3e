// Stand-in for the GroMore mediation SDK's reward result (the SDK is not served here).
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
