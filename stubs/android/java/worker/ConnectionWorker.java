// Stand-in for YubiKit's UsbYubiKeyDevice.CachedOtpConnection (com.yubico.yubikit:android 2.3.0,
// a private inner class no package exposes), as TaskRunnable kind 4 (its worker loop) reads it:
// the owning device's connection manager (factory.registry: UsbYubiKeyDevice's private
// connectionManager) and the queue of pending connection callbacks (requests).
package worker;

import com.yubico.yubikit.android.transport.usb.connection.ConnectionManager;
import java.util.concurrent.LinkedBlockingQueue;

public final class ConnectionWorker {
    public final Device factory;
    public final LinkedBlockingQueue requests = new LinkedBlockingQueue();

    public ConnectionWorker(ConnectionManager registry) {
        this.factory = new Device(registry);
    }

    // The owning UsbYubiKeyDevice as far as the worker uses it.
    public static final class Device {
        public final ConnectionManager registry;

        public Device(ConnectionManager registry) {
            this.registry = registry;
        }
    }
}
