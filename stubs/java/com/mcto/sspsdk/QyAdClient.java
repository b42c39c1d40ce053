/* Stand-in for the iQiyi (Qy) ad SDK's ad client returned by QySdk.getAdClient(); not the real SDK. */
package com.mcto.sspsdk;

public final class QyAdClient {
    private QyClientInfo clientInfo;

    QyAdClient() {
    }

    public void setClientInfo(QyClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
