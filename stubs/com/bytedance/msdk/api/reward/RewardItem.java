// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): the reward a watched video earns; no ad
// network is behind it here, so it carries no network data.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public class RewardItem {
    public Map<String, Object> getCustomData() {
        return null;
    }
}
