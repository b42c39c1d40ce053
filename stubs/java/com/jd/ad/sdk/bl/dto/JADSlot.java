/* Stand-in for the JD (newer package) ad SDK's placement parameters and their builder; not the real SDK. */
package com.jd.ad.sdk.bl.dto;

public final class JADSlot {
    public final String id;
    /** The ad's size in dp; 0 takes the parent's width, or wraps the height. */
    public final float width;
    public final float height;

    private JADSlot(Builder builder) {
        this.id = builder.id;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder {
        private String id;
        private float width;
        private float height;

        public Builder setSlotID(String id) {
            this.id = id;
            return this;
        }

        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public JADSlot build() {
            return new JADSlot(this);
        }
    }
}
