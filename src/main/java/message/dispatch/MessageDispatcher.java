/*
 * Routes incoming messages to a handler bound to a dedicated background looper. The thread is
 * started lazily on the first message, and messages are refused once quit is set.
 */
package message.dispatch;

import android.os.HandlerThread;
import android.os.Message;

import app.core.WeakRefHandler;
import logging.LogHolder;

import com.vallera.branovan.android.sdk.message.BaseMessage;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageDispatcher {
    public WeakRefHandler handler;
    /**
     * Volatile, so a quit flag set from another thread is visible when dispatch reads it.
     */
    public volatile boolean quit;
    public final HandlerThread thread;
    public final CopyOnWriteArrayList listeners;

    public MessageDispatcher() {
        this.quit = false;
        this.thread = new HandlerThread("DefaultMessageDispatcheHandlerThread");
        this.listeners = new CopyOnWriteArrayList();
    }

    public synchronized void dispatch(BaseMessage baseMessage) {
        LogHolder.logger.debug("Message received", new Object[0]);
        if (this.quit) {
            LogHolder.logger.warn("Message dispatcher has been quit, ignoring message");
            return;
        }
        // The thread and handler are created on first use. dispatch and startSender both lock this
        // object, so only one caller can start them.
        if (this.handler == null) {
            startSender();
        }
        Message messageObtainMessage = this.handler.obtainMessage();
        messageObtainMessage.obj = baseMessage;
        // dispatchMessage handles the message immediately on the calling thread rather than
        // queuing it on the looper.
        this.handler.dispatchMessage(messageObtainMessage);
    }

    public synchronized void startSender() {
        LogHolder.logger.debug("Autostarting message sender", new Object[0]);
        this.thread.start();
        this.handler = new WeakRefHandler(this, this.thread.getLooper());
    }
}
