/* Stand-in for the ad SDK's ad request (see TTAdSdk). */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final String mediaExtra;

    private AdSlot(String codeId, String mediaExtra) {
        this.codeId = codeId;
        this.mediaExtra = mediaExtra;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public static class Builder {
        private String codeId;
        private String mediaExtra;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, mediaExtra);
        }
    }
}
