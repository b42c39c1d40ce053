/* Stand-in for the iQiyi (Qy) ad SDK's ad slot and its builder; not the real SDK. */
package com.mcto.sspsdk;

public final class QyAdSlot {
    final String codeId;

    private QyAdSlot(String codeId) {
        this.codeId = codeId;
    }

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    public static class Builder {
        private String codeId;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot(codeId);
        }
    }
}
