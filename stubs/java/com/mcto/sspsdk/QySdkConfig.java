/* Stand-in for the iQiyi (Qy) ad SDK's init config and its builder; not the real SDK. */
package com.mcto.sspsdk;

/**
 * Keeps only the app id; this stub drops appName and qyCustomMade, which the real iQiyi SDK config
 * takes in.
 */
public final class QySdkConfig {
    private final String appId;

    private QySdkConfig(Builder builder) {
        this.appId = builder.appId;
    }

    public static Builder newAdConfig() {
        return new Builder();
    }

    public String getAppId() {
        return appId;
    }

    public static final class Builder {
        private String appId;

        private Builder() {
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder qyCustomMade(QyCustomMade qyCustomMade) {
            return this;
        }

        public QySdkConfig build() {
            return new QySdkConfig(this);
        }
    }
}
