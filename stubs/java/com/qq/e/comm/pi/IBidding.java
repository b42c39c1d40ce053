/* Stand-in for the Tencent GDT ad SDK's bidding result interface; not the real SDK. Never goes online. */
package com.qq.e.comm.pi;

import java.util.Map;

public interface IBidding {
    void sendWinNotification(Map<String, Object> info);

    void sendLossNotification(Map<String, Object> info);
}
