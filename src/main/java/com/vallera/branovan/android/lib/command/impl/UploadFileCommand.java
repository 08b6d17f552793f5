package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.UploadFileMessage;
import client.HttpClient;
import core.ByteContent;
import core.PodifiException;
import core.StatusCode;
import entity.EntityRequest;
import environment.CommandEnvironment;
import extractor.ResponseHandler;
import http.ContentType;
import http.HttpEntity;
import http.HttpHeaders;
import http.HttpMethod;
import http.HttpResponse;
import app.sdk.LocationProvider;
import log.Logger;
import logging.LogHolder;
import multipart.MultipartBody;
import request.RequestParams;
import service.HttpService;
import app.support.MultiHolder;

/**
 * Posts fileData as the single multipart part "file" to the consumer's file endpoint. Requires a
 * consumer, loaded from storage if needed.
 */
public final class UploadFileCommand extends BaseCommand {
    public final MultiHolder sdk;
    public final byte[] fileData;
    public final String mimeType;

    public UploadFileCommand(CommandEnvironment store, MultiHolder sdk, byte[] filedata) {
        super(store, true, true);
        this.sdk = sdk;
        this.fileData = filedata;
        // Every upload is labelled image/png, whatever fileData holds.
        this.mimeType = "image/png";
    }

    @Override
    public final Object execute() {
        final Logger logger = LogHolder.logger;
        logger.debug("AT101 upload file command onCall() executing");
        final ConsumerResource consumer = this.consumer;
        final String mimeType = this.mimeType;
        logger.debug("Uploading file using consumer: %s, data of length: %s", consumer, fileData.length);
        final BranovanSdkConfiguration configuration = (BranovanSdkConfiguration) sdk.configuration;
        final String url = StringHelpers.buildUrl(configuration, new StringBuilder(), "core/file/consumer/{consumerKey}");
        final RequestParams params = new RequestParams(consumer, configuration.getChannelKey(), null,
                configuration.getWhitelabelVersion(), ((LocationProvider) sdk.locationSource).getLocation());
        final HttpService httpService = (HttpService) sdk.httpService;
        // consumer is non-null here because call() runs execute() only when a consumer exists.
        final String consumerKey = consumer.getUserKey();

        StatusCode status;
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(ContentType.MULTIPART_FORM_DATA);
            params.addHeaders(headers);
            params.addCustomHeaders(headers);

            MultipartBody body = new MultipartBody();
            HttpHeaders fileHeaders = new HttpHeaders();
            fileHeaders.setContentType(ContentType.parse(mimeType));
            ByteContent content = new ByteContent(fileData);
            body.add("file", new HttpEntity(content, fileHeaders));
            HttpEntity entity = new HttpEntity(body, headers);

            HttpClient client = (HttpClient) httpService.client;
            EntityRequest request = new EntityRequest(client, entity);
            ResponseHandler handler = new ResponseHandler(client);
            int code = ((HttpResponse) client.execute(url, HttpMethod.POST, request, handler, consumerKey)).status.value;

            // map the numeric status onto the known status codes
            status = null;
            // Codes not listed in StatusCode leave status null, which counts as failure below.
            for (StatusCode candidate : StatusCode.values()) {
                if (candidate.code == code) {
                    status = candidate;
                    break;
                }
            }
        } catch (Exception e) {
            // Rethrown as PodifiException so call() handles it in its PodifiException branch.
            throw new PodifiException(e);
        }
        logger.debug("uploading file response status code:%s", status);
        // Any 2xx code counts as success. For example, 201 / 100 == 2, while 302 / 100 == 3.
        boolean result = status != null && status.code / 100 == 2;

        LogHolder.logger.debug("AT101 upload file command onCall() executing, result: %s", result);
        if (result) {
            sendMessage(new UploadFileMessage(UploadFileMessage.Type.SUCCESS));
        } else {
            sendFailedMessage();
        }

        // Always true. Listeners learn the outcome only from the message.
        return true;
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new UploadFileMessage(UploadFileMessage.Type.FAILED));
    }
}
