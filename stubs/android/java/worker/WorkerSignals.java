// Stand-in for YubiKit's UsbYubiKeyDevice.CLOSE_OTP (com.yubico.yubikit:android 2.3.0, a private
// sentinel callback no package exposes): queued to a ConnectionWorker, it ends the worker loop.
package worker;

import com.yubico.yubikit.core.util.Callback;

public final class WorkerSignals {
    public static final Callback SHUTDOWN = value -> {
    };

    private WorkerSignals() {}
}
