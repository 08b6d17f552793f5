package branovan;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import app.AppContextHolder;

import http.HttpMessage;

import api.PodifiException;

import rest.ClientErrorException;
import rest.RestCallException;
import rest.ServerErrorException;

import util.LogHolder;

/**
 * Converts every error raised while handling a response into a PodifiException.
 * HTTP client and server errors keep their status code and body.
 */
public final class ErrorTranslator extends AppContextHolder {
    @Override
    public void handle(HttpMessage request) {
        try {
            // Every exception thrown here leaves as PodifiException, except an unsupported body
            // charset, which becomes IllegalStateException.
            super.handle(request);
        } catch (ClientErrorException e) {
            final byte[] body = e.body;
            LogHolder.logger.error(e, "HttpClientErrorException");
            LogHolder.logger.debug( "Client error exception status: %s", e.status);
            String bodyText;
            try {
                // The body is decoded only for the debug log; the raw bytes, not the text, go into
                // the exception.
                bodyText = new String(body, e.charset);
            } catch (UnsupportedEncodingException encodingError) {
                throw new IllegalStateException(encodingError);
            }
            LogHolder.logger.debug( "Response body as string: %s", bodyText);
            // No eTag is kept, and a status code absent from PodifiStatus gives the info a null
            // status.
            throw new PodifiException(new BranovanResponseInfo(e.status.code, null, body));
        } catch (ServerErrorException e) {
            final byte[] body = e.body;
            LogHolder.logger.error(e, "HttpServerErrorException");
            LogHolder.logger.debug( "Server error exception status: %s", e.status);
            String bodyText;
            try {
                bodyText = new String(body, e.charset);
            } catch (UnsupportedEncodingException encodingError) {
                throw new IllegalStateException(encodingError);
            }
            LogHolder.logger.debug( "Response body as string: %s", bodyText);
            throw new PodifiException(new BranovanResponseInfo(e.status.code, null, body));
        } catch (RestCallException e) {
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
        super(21);
    }
}
