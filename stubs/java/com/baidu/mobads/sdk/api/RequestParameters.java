/* Stand-in for the Baidu ad SDK's request parameters and their builder; not the real SDK. */
package com.baidu.mobads.sdk.api;

public final class RequestParameters {
    final int width;
    final int height;

    private RequestParameters(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder {
        private int width;
        private int height;

        /** The ad's width in dp; 0 takes the parent's width. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** The ad's height in dp; 0 wraps it. */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** Taken and not used: the stand-in's ads download nothing. */
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        /** Taken and not used: the stand-in's ads have no extra settings. */
        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
