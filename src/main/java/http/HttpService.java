package http;

import org.springframework.http.HttpMethod;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

import api.PodifiException;
import app.callbacks.DispatchHandler;
import branovan.BranovanResponse;
import branovan.ErrorTranslator;
import logging.LogHolder;
import request.RequestParams;

/**
 * Sends the SDK's platform requests: Spring Android's RestTemplate over HttpURLConnection, so an
 * https server URL goes through HttpsURLConnection with the platform's (the JVM's) trust store.
 * Every failure leaves as PodifiException: an HTTP error status with its code and body (the
 * ErrorTranslator, the template's error handler, makes those), anything else (no connection,
 * TLS, unreadable answer) with the cause.
 */
public final class HttpService {
    public static final int GET = 1;
    public static final int POST = 2;
    public static final int PUT = 3;
    public static final int DELETE = 4;

    /**
     * Also used directly for the multipart upload (UploadFileCommand).
     */
    public final RestTemplate client;

    public HttpService() {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout(30000);
        factory.setReadTimeout(30000);
        this.client = new RestTemplate(true, factory);
        this.client.setErrorHandler(new ErrorTranslator());
    }

    /**
     * Sends params (headers and JSON body) to url, its {placeholders} filled in order from
     * uriVariables, and reads the answer with the handler (a DispatchHandler of kind 16). With no
     * handler the answer is not read and null is returned.
     *
     * @param method 1 GET, 2 POST, 3 PUT, 4 DELETE
     */
    public final BranovanResponse request(String url, int method, RequestParams params, DispatchHandler handler, Object... uriVariables) {
        HttpMethod httpMethod = toHttpMethod(method);
        LogHolder.logger.debug("%s %s", httpMethod, url);
        try {
            return (BranovanResponse) client.execute(url, httpMethod, params, handler, uriVariables);
        } catch (PodifiException e) {
            throw e;
        } catch (Exception e) {
            LogHolder.logger.warn(e, "Request failed: %s", url);
            throw new PodifiException(e);
        }
    }

    public static HttpMethod toHttpMethod(int method) {
        switch (method) {
            case GET:
                return HttpMethod.GET;
            case POST:
                return HttpMethod.POST;
            case PUT:
                return HttpMethod.PUT;
            case DELETE:
                return HttpMethod.DELETE;
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }
}
