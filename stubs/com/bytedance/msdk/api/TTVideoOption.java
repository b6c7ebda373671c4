// Stand-in for the GroMore mediation ad SDK (an ad service, not rebuilt here): video playback options, which have no
// effect here as nothing is played.
package com.bytedance.msdk.api;

public class TTVideoOption {
    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
