/* Stand-in for the JD (JadYun) ad SDK's placement parameters and their builder; not the real SDK. */
package com.jd.ad.sdk.dto;

public final class JadPlacementParams {
    public final String id;
    /** The ad's size in dp; 0 takes the parent's width, or wraps the height. */
    public final float width;
    public final float height;

    private JadPlacementParams(Builder builder) {
        this.id = builder.id;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder {
        private String id;
        private float width;
        private float height;

        public Builder setPlacementId(String id) {
            this.id = id;
            return this;
        }

        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public JadPlacementParams build() {
            return new JadPlacementParams(this);
        }
    }
}
