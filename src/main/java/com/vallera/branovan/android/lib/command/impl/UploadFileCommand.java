/*
 * Uploads an in-memory image for the cached consumer as a multipart POST, calling the RestTemplate
 * inside the SDK's HttpService directly instead of its request method. execute() adds the SDK's
 * standard and custom headers, wraps the bytes as a PNG file part, and maps the HTTP status to a
 * PodifiStatus. Only a known status in the 2xx range counts as success. Any exception during the
 * request is rethrown as PodifiException for BaseCommand.call() to handle. Listeners learn the
 * outcome from an UploadFileMessage, while execute() itself returns true whenever it completes.
 */
package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.UploadFileMessage;
import api.PodifiException;
import api.PodifiStatus;
import environment.CommandEnvironment;
import http.HttpService;
import app.sdk.LocationProvider;
import logging.LogHolder;
import request.RequestParams;
import app.support.MultiHolder;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class UploadFileCommand extends BaseCommand {
    public final MultiHolder sdk;
    /**
     * The constructor stores the caller's array reference, so changes made to the array before
     * call() runs are uploaded.
     */
    public final byte[] fileData;
    /**
     * Fixed to image/png by the constructor; the part file name below matches it.
     */
    public final String mimeType;

    public UploadFileCommand(CommandEnvironment store, MultiHolder sdk, byte[] filedata) {
        super(store, true, true);
        this.sdk = sdk;
        this.fileData = filedata;
        this.mimeType = "image/png";
    }

    @Override
    public final Object execute() {
        LogHolder.logger.debug("AT101 upload file command onCall() executing");
        final ConsumerResource consumer = this.consumer;
        final String mimeType = this.mimeType;
        // fileData must be non-null, because its length is read here.
        LogHolder.logger.debug("Uploading file using consumer: %s, data of length: %s", consumer, fileData.length);
        final BranovanSdkConfiguration configuration = (BranovanSdkConfiguration) sdk.primary;
        final String url = StringHelpers.appendServerUrl(configuration, new StringBuilder(), "core/file/consumer/{consumerKey}");
        final RequestParams params = new RequestParams(consumer, configuration.getChannelKey(), null,
                configuration.getWhitelabelVersion(), ((LocationProvider) sdk.extra).getLocation());
        final HttpService httpService = (HttpService) sdk.secondary;
        // requireConsumer guarantees a consumer here. Its key fills the {consumerKey} URI variable
        // passed to exchange below.
        final String consumerKey = consumer.getUserKey();

        PodifiStatus status;
        try {
            HttpHeaders headers = new HttpHeaders();
            // The outer request is multipart, and the file travels as one typed part inside it.
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            params.addHeaders(headers);
            params.addCustomHeaders(headers);

            LinkedMultiValueMap<String, Object> body = new LinkedMultiValueMap<String, Object>();
            HttpHeaders fileHeaders = new HttpHeaders();
            fileHeaders.setContentType(MediaType.parseMediaType(mimeType));
            // The multipart writer asks every resource part for its file name, which a plain
            // ByteArrayResource of this Spring version refuses (IllegalStateException).
            ByteArrayResource content = new ByteArrayResource(fileData) {
                @Override
                public String getFilename() {
                    return "image.png";
                }
            };
            // "file" is the form field name under which the server receives the image.
            body.add("file", new HttpEntity(content, fileHeaders));
            HttpEntity entity = new HttpEntity(body, headers);

            RestTemplate client = (RestTemplate) httpService.client;
            // With RestTemplate's default error handler, 4xx and 5xx responses throw and reach the
            // catch below instead of producing a code.
            int code = client.exchange(url, HttpMethod.POST, entity, Void.class, consumerKey).getStatusCode().value();

            // map the numeric status onto the known status codes
            status = null;
            // Codes not listed in PodifiStatus leave status null, which counts as failure below.
            for (PodifiStatus candidate : PodifiStatus.values()) {
                if (candidate.code == code) {
                    status = candidate;
                    break;
                }
            }
        } catch (Exception e) {
            // call() handles the wrapped exception, so execute() sends no message on this path.
            throw new PodifiException(e);
        }
        LogHolder.logger.debug("uploading file response status code:%s", status);
        // The status counts as success when its code divided by 100 equals 2: 201 gives 2, which
        // succeeds, and 304 gives 3, which fails.
        boolean result = status != null && status.code / 100 == 2;

        LogHolder.logger.debug("AT101 upload file command onCall() executing, result: %s", result);
        if (result) {
            sendMessage(new UploadFileMessage(UploadFileMessage.Type.SUCCESS));
        } else {
            sendFailedMessage();
        }

        // Returns true whether or not the upload succeeded; only the message reports the outcome.
        return true;
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new UploadFileMessage(UploadFileMessage.Type.FAILED));
    }
}
