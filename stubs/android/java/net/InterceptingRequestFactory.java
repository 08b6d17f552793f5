// Stand-in for Spring Android's InterceptingClientHttpRequest (package-private in
// spring-android-rest-template 1.0.1, so no package exposes it), as ApiRequestHandler.execute (its
// RequestExecution step) reads it: the interceptors still to run and the request factory that
// makes the real request.
package net;

import java.util.List;
import org.springframework.http.client.ClientHttpRequestFactory;

public final class InterceptingRequestFactory {
    public final List interceptors;
    public final ClientHttpRequestFactory delegateFactory;

    public InterceptingRequestFactory(ClientHttpRequestFactory delegateFactory, List interceptors) {
        this.delegateFactory = delegateFactory;
        this.interceptors = interceptors;
    }
}
