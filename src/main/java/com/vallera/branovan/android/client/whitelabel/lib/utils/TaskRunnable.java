/*
 * Bundles several unrelated UI and background jobs into one Runnable. The kind given to the
 * constructor picks the job, and target and argument are cast to the types that job needs, so a
 * mismatched pair fails with a ClassCastException when run. The jobs are: fitting a card's support
 * text beside its more button, showing snackbars one at a time, handing a set to a channel
 * receiver, waiting for an NFC tag to disconnect, serving one OTP connection to queued requests,
 * and running a task within an OpenTelemetry context.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.nfc.tech.IsoDep;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import app.core.DialogResultHolder;
import com.yubico.yubikit.core.otp.OtpConnection;
import io.opentelemetry.context.Context;
import logging.LogHolder;
import com.yubico.yubikit.android.transport.nfc.NfcYubiKeyDevice;
import com.yubico.yubikit.core.util.Callback;
import com.yubico.yubikit.core.util.Result;
import routing.ChannelManager;
import com.google.android.material.snackbar.Snackbar;
import app.support.MultiHolder;
import java.io.Closeable;
import worker.ConnectionWorker;
import worker.WorkerSignals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                MultiHolder multiHolder = (MultiHolder) target;
                String text = (String) argument;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ResourceCardViewHolder) multiHolder.primary).supportText.getLayoutParams();
                float textSize = ((ResourceCardViewHolder) multiHolder.primary).supportText.getTextSize();
                TextView textView = ((ResourceCardViewHolder) multiHolder.primary).supportText;
                Rect rect = new Rect();
                Paint paint = textView.getPaint();
                paint.setTextSize(textSize);
                paint.getTextBounds(text, 0, text.length(), rect);
                // The ceiling of text width over view width estimates the line count; for example,
                // text 500 px wide in a 240 px view gives ceil(2.08) = 3. A view width of 0 gives
                // an infinite ratio, which casts to Integer.MAX_VALUE, unless the text is empty
                // too, since NaN casts to 0.
                int ceil = (int) Math.ceil((double) rect.width() / textView.getWidth());
                // With two lines or fewer, the more button is hidden and the text takes the full
                // width.
                if (ceil <= 2) {
                    ((ResourceCardViewHolder) multiHolder.primary).moreButton.setVisibility(View.GONE);
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                } else if (((ResourceCardViewHolder) multiHolder.primary).moreButton.getVisibility() != View.GONE) {
                    // More than two lines with a visible more button: the text width shrinks to
                    // the extraContent width minus its end padding minus the button width. If the
                    // button is already gone, the width is left as it is.
                    layoutParams.width = ((ResourceCardViewHolder) multiHolder.primary).extraContent.getWidth() - ((ResourceCardViewHolder) multiHolder.primary).extraContent.getPaddingEnd() - ((ResourceCardViewHolder) multiHolder.primary).moreButton.getWidth();
                }
                ((ResourceCardViewHolder) multiHolder.primary).supportText.setLayoutParams(layoutParams);
                break;
            case 1:
                final DialogResultHolder dialogResultHolder = (DialogResultHolder) target;
                final Snackbar snack = (Snackbar) argument;
                final View view = snack.getView();
                try {
                    // Only one snack is shown at a time. While the flag is set, the attempt is
                    // retried every 100 ms. ValueHolder clears the flag when the snack is
                    // dismissed.
                    if (!dialogResultHolder.showing) {
                        dialogResultHolder.showing = true;
                        ValueHolder valueHolder = new ValueHolder(dialogResultHolder);
                        snack.addCallback(valueHolder);
                        LogHolder.logger.debug("Snack will show: %s view: %s", DialogResultHolder.describe(snack), view);
                        snack.show();
                        final WhiteLabelApplication application = AppVersionUtils.getWhiteLabelAppFromContext(view.getContext());
                        if (application != null && application.sitesHelper != null) {
                            // It is set only when the app has a sitesHelper.
                            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        }
                        return;
                    }
                    ((ScheduledExecutorService) dialogResultHolder.executor).schedule(new TaskRunnable(1, dialogResultHolder, snack), 100L, TimeUnit.MILLISECONDS);
                    // Reached only when busy, after a copy of this task was scheduled on the
                    // holder's executor, which must be a ScheduledExecutorService.
                    return;
                } catch (Exception e) {
                    // Any exception, including a rejected schedule, is only logged, so that snack
                    // is dropped.
                    LogHolder.logger.error(e, "Failed to execute or schedule snack");
                    return;
                }
            case 2:
                ChannelManager channelManager = (ChannelManager) target;
                Set set = (Set) argument;
                // Passes the set straight to the manager's receiver on whichever thread runs this
                // task.
                channelManager.receiver.receive(set);
                return;
            case 3:
                NfcYubiKeyDevice tagReader = (NfcYubiKeyDevice) target;
                Runnable runnable = (Runnable) argument;
                try {
                    // Connects to the tag and polls every 250 ms until it is no longer connected.
                    // An interruption or IO error ends the wait early, but the runnable still
                    // runs.
                    IsoDep isoDep = IsoDep.get(tagReader.getTag());
                    isoDep.connect();
                    while (isoDep.isConnected()) {
                        Thread.sleep(250);
                    }
                } catch (InterruptedException | IOException ignored) {
                }
                runnable.run();
                return;
            case 4:
                ConnectionWorker worker = (ConnectionWorker) target;
                Callback callback = (Callback) argument;
                try {
                    // One OTP connection is opened and reused for every queued request until the
                    // SHUTDOWN sentinel is taken.
                    OtpConnection connection = (OtpConnection) worker.factory.registry.openConnection(OtpConnection.class);
                    try {
                        while (true) {
                            try {
                                Callback request = (Callback) worker.requests.take();
                                if (request == WorkerSignals.SHUTDOWN) {
                                    break;
                                }
                                try {
                                    // Exceptions thrown by a request are swallowed, so one bad
                                    // request cannot stop the loop.
                                    request.invoke(Result.success(connection));
                                } catch (Exception ignoredException) {
                                }
                            } catch (InterruptedException interrupted) {
                                // An interrupt while waiting is printed, and the loop keeps taking
                                // requests.
                                interrupted.printStackTrace();
                            }
                        }
                    } catch (Throwable failure) {
                        // Any other failure closes the connection and rethrows, with any close
                        // failure attached as suppressed.
                        try {
                            ((Closeable) connection).close();
                        } catch (Throwable closeFailure) {
                            failure.addSuppressed(closeFailure);
                        }
                        throw failure;
                    }
                    ((Closeable) connection).close();
                } catch (IOException ioException) {
                    // An IOException from opening or closing the connection reaches the callback
                    // as a failed Result. The callback is used only for this.
                    callback.invoke(Result.failure(ioException));
                }
                break;
            default:
                // Any other kind expects a Context target and a Runnable argument, which runs with
                // that context made current.
                ((Context) target).wrap((Runnable) argument).run();
                return;
        }
    }

    /**
     * kind must match a branch in run: 0 is card text, 1 a snack, 2 a channel set, 3 an NFC tag, 4
     * an OTP worker, and anything else a context wrap.
     */
    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
