/*
 * Carries one load request's block id, accepted size, ad count and close-button choice. Builder
 * writes straight into a single AdSlot that the getters then read.
 */
package com.valretix.ads.api;

/**
 * What the app asks of a banner, express or native load.
 */
public class AdSlot {
    private String mBlockId;
    private ADSize mAdSize;
    /**
     * One ad unless setAdCount says otherwise; the count is stored as given, with no range check.
     */
    private int mAdCount = 1;
    private boolean mShowCloseButton;

    public String getBlockId() {
        return mBlockId;
    }

    /**
     * The accepted size, or null where the app set none.
     */
    public ADSize getAdSize() {
        return mAdSize;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public static class ADSize {
        private final int mWidth;
        private final int mHeight;

        public ADSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setBlockId(String blockId) {
            mSlot.mBlockId = blockId;
            return this;
        }

        /**
         * Each call makes a new ADSize, so the last call wins.
         */
        public Builder setExpressViewAcceptedSize(int width, int height) {
            mSlot.mAdSize = new ADSize(width, height);
            return this;
        }

        public Builder setShowCloseButton(boolean show) {
            mSlot.mShowCloseButton = show;
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.mAdCount = count;
            return this;
        }

        /**
         * Returns the builder's own slot rather than a copy, so a setter called after build still
         * changes the slot already handed out.
         */
        public AdSlot build() {
            return mSlot;
        }
    }
}
