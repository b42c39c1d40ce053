/*
 * Each run sends a fresh message with what set to 3 to the owner's dispatcher handler, handing the
 * work to that handler's thread.
 */
package com.pelvavik.plugin;

import android.os.Message;

public class MessageDispatchTask implements Runnable {
    public final DispatchOwner owner;

    public MessageDispatchTask(DispatchOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 3;
        owner.dispatcher.handler.sendMessage(msg);
    }
}
