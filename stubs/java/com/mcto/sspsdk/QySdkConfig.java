/* Stand-in for the iQiyi (Qy) ad SDK's init config and its builder; not the real SDK. */
package com.mcto.sspsdk;

public final class QySdkConfig {
    private final String appId;
    private final String appName;
    private final QyCustomMade qyCustomMade;

    private QySdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.qyCustomMade = builder.qyCustomMade;
    }

    public static Builder newAdConfig() {
        return new Builder();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public QyCustomMade getQyCustomMade() {
        return qyCustomMade;
    }

    public static final class Builder {
        private String appId;
        private String appName;
        private QyCustomMade qyCustomMade;

        private Builder() {
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder qyCustomMade(QyCustomMade qyCustomMade) {
            this.qyCustomMade = qyCustomMade;
            return this;
        }

        public QySdkConfig build() {
            return new QySdkConfig(this);
        }
    }
}
