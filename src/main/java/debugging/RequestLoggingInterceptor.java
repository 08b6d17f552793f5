package debugging;

import java.io.IOException;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * The SDK's request-logging interceptor. The shrinker inlined its logging (URI, method, headers,
 * JSON body, "REQUEST DEBUG START/END") into the request chain step app.optin.ApiRequestHandler.execute,
 * which runs it for each interceptor in the chain; on its own it passes the request on.
 */
public final class RequestLoggingInterceptor implements ClientHttpRequestInterceptor {
    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        return execution.execute(request, body);
    }
}
