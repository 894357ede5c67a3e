// Stand-in for the GroMore mediation SDK's ad request (the SDK is not served here): it keeps what
// the builder is given.
package com.bytedance.msdk.api;

public class AdSlot {
    private int imgWidth;
    private int imgHeight;
    private int adStyleType;
    private int bannerSize;
    private int adCount;
    private int orientation;
    private int rewardAmount;
    private String rewardName;
    private String userId;
    private TTVideoOption videoOption;

    private AdSlot() {
    }

    public int getImgAcceptedWidth() {
        return imgWidth;
    }

    public int getImgAcceptedHeight() {
        return imgHeight;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setImageAdSize(int width, int height) {
            slot.imgWidth = width;
            slot.imgHeight = height;
            return this;
        }

        public Builder setAdStyleType(int type) {
            slot.adStyleType = type;
            return this;
        }

        public Builder setBannerSize(int size) {
            slot.bannerSize = size;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public Builder setRewardName(String name) {
            slot.rewardName = name;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption option) {
            slot.videoOption = option;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
