package branovan;

import java.io.IOException;

import org.springframework.web.client.DefaultResponseErrorHandler;

import org.springframework.http.client.ClientHttpResponse;

import api.PodifiException;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestClientException;

import logging.LogHolder;

/**
 * Converts every error raised while handling a response into a PodifiException.
 * HTTP client and server errors keep their status code and body.
 */
public final class ErrorTranslator extends DefaultResponseErrorHandler {
    @Override
    public void handleError(ClientHttpResponse request) {
        try {
            // Every exception thrown here leaves as PodifiException.
            super.handleError(request);
        } catch (HttpClientErrorException e) {
            final byte[] body = e.getResponseBodyAsByteArray();
            LogHolder.logger.error(e, "HttpClientErrorException");
            LogHolder.logger.debug( "Client error exception status: %s", e.getStatusCode());
            // The body is decoded, in the response's charset, only for the debug log; the raw
            // bytes, not the text, go into the exception.
            String bodyText = e.getResponseBodyAsString();
            LogHolder.logger.debug( "Response body as string: %s", bodyText);
            // No eTag is kept, and a status code absent from PodifiStatus gives the info a null
            // status.
            throw new PodifiException(new BranovanResponseInfo(e.getStatusCode().value(), null, body));
        } catch (HttpServerErrorException e) {
            final byte[] body = e.getResponseBodyAsByteArray();
            LogHolder.logger.error(e, "HttpServerErrorException");
            LogHolder.logger.debug( "Server error exception status: %s", e.getStatusCode());
            String bodyText = e.getResponseBodyAsString();
            LogHolder.logger.debug( "Response body as string: %s", bodyText);
            throw new PodifiException(new BranovanResponseInfo(e.getStatusCode().value(), null, body));
        } catch (RestClientException e) {
            LogHolder.logger.warn(e, "RestClientException");
            // Here the original exception is wrapped as the cause, with no status code or body.
            throw new PodifiException((e));
        } catch (IOException e) {
            LogHolder.logger.warn(e, "IOException");
            throw new PodifiException((e));
        } catch (Exception e) {
            LogHolder.logger.warn(e, "Exception");
            throw new PodifiException((e));
        }
    }

    public ErrorTranslator() {
        super();
    }
}
