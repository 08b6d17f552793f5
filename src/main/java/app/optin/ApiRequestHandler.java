/*
 * Groups several unrelated callbacks behind two untyped fields, payload and host, whose meaning
 * depends on the constructor used. Each method casts them back, so calling a method on an instance
 * built for a different pairing fails with ClassCastException. The push pairing adds interactive
 * notification buttons, and the interceptor pairing logs a request through a chain before sending
 * it. The runtime pairing posts contact requests, the fragment-provider pairing resolves class
 * descriptors, and the map pairing moves the camera once the map has loaded.
 */
package app.optin;

import android.content.Context;
import android.net.Uri;

import com.vallera.branovan.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;

import com.google.android.gms.maps.GoogleMap;
import channel.ChannelKind;
import org.springframework.util.Assert;
import kotlin.collections.CollectionsKt;
import components.JavaComponent;
import debugging.RequestLoggingInterceptor;
import descriptor.ClassifierEntry;
import descriptor.TypeDescriptor;
import http.ApiRequest;
import http.ApiResponse;
import javamodel.JavaTypeModel;
import javapackage.JavaClassScope;
import javapackage.JavaPackageFragment;
import json.JsonDict;
import app.json.JsonValue;
import logging.LogHolder;
import lookup.LookupReason;
import org.springframework.http.MediaType;
import naming.QualifiedName;
import naming.SimpleName;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpResponse;
import net.InterceptingRequestFactory;
import androidx.core.app.NotificationCompat;
import packages.PackageFragmentProvider;
import parsing.ResponseParser;
import push.ActionButtonGroup;
import com.urbanairship.push.PushMessage;
import app.lifecycle.PushManager;
import reflection.ReflectedJavaType;
import requests.RequestCreator;
import resolvers.JavaResolvers;
import app.runtime.AirshipRuntime;
import scope.MemberLookupScope;
import app.tags.UrlBuilder;
import v4.ContactAssociationParser;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ApiRequestHandler implements GoogleMap.OnMapLoadedCallback {
    /**
     * Cast by each method to what its pairing stores: a Context, GoogleMap, interceptor Iterator,
     * AirshipRuntime or PackageFragmentProvider.
     */
    public final Object payload;
    public final Object host;

    public ApiRequestHandler(Object payload, Object host) {
        this.payload = payload;
        this.host = host;
    }

    /**
     * Keeps the application context rather than the one given, so the handler does not keep a
     * shorter-lived context such as an activity alive.
     */
    public ApiRequestHandler(Context context, PushMessage message) {
        this.payload = context.getApplicationContext();
        this.host = message;
    }

    /**
     * Note the order: host gets the callback and payload gets the map.
     */
    public ApiRequestHandler(MapReadyCallback callback, GoogleMap map) {
        this.host = callback;
        this.payload = map;
    }

    /**
     * The iterator is taken once, here, so a handler walks the interceptor list only once; a later
     * execute on the same handler finds it exhausted and goes straight to the delegate.
     */
    public ApiRequestHandler(InterceptingRequestFactory factory) {
        this.host = factory;
        this.payload = factory.interceptors.iterator();
    }

    public ApiRequestHandler(PackageFragmentProvider fragmentProvider) {
        JavaComponent component = JavaResolvers.DEFAULT;
        this.payload = fragmentProvider;
        this.host = component;
    }

    /**
     * Looks up the action group registered under the message's interactive type. With no type or
     * no group the builder comes back unchanged; otherwise the group builds actions from the
     * stored context, the message and its interactive-actions value, and each non-null action is
     * appended to the builder's list.
     */
    public final NotificationCompat.Builder addNotificationActions(NotificationCompat.Builder builder) {
        PushMessage message = (PushMessage) this.host;
        String type = (String) message.e.get("com.urbanairship.interactive_type");
        PushManager pushController = UAirship.f().f;
        ActionButtonGroup group;
        if (type == null) {
            pushController.getClass();
            group = null;
        } else {
            group = (ActionButtonGroup) pushController.actionGroups.get(type);
        }
        if (group == null) {
            return builder;
        }
        for (NotificationCompat.Action action : (ArrayList<NotificationCompat.Action>) group.createActions((Context) this.payload, message,
                (String) message.e.get("com.urbanairship.interactive_actions"))) {
            if (action != null) {
                builder.mActions.add(action);
                continue;
            }
            builder.getClass();
        }
        return builder;
    }

    /**
     * Runs the chain by recursion: each call takes the next interceptor from the shared iterator,
     * logs the request and calls itself, and the call that finds the iterator empty sends the
     * request. With two interceptors the request is logged twice and the third call executes the
     * delegate. The request must be a ClientHttpRequest, because its headers are read through that
     * cast.
     */
    public final ClientHttpResponse execute(HttpRequest request, byte[] body) throws IOException {
        Iterator iterator = (Iterator) this.payload;
        if (iterator.hasNext()) {
            // Each remaining interceptor logs the request, then the chain continues.
            ((RequestLoggingInterceptor) iterator.next()).getClass();
            LogHolder.logger.debug("REQUEST DEBUG START ===========================================");
            LogHolder.logger.debug("Uri:" + request.getURI().toString());
            LogHolder.logger.debug("Method:" + request.getMethod().name());
            ClientHttpRequest httpRequest = (ClientHttpRequest) request;
            // Headers are numbered from 1 in iteration order, each value list shown in brackets,
            // e.g. Header 1 Accept:[application/json].
            int headerNumber = 1;
            for (Map.Entry entry : httpRequest.getHeaders().entrySet()) {
                String key = (String) entry.getKey();
                List value = (List) entry.getValue();
                String line = "Header " + headerNumber + " " + key + ":" + Arrays.toString(value.toArray(new String[value.size()]));
                LogHolder.logger.debug(line, new Object[0]);
                headerNumber++;
            }
            // MediaType.equals also compares parameters, so application/json;charset=UTF-8 takes
            // the length-only branch.
            if (body != null && httpRequest.getHeaders().getContentType() != null
                    && MediaType.APPLICATION_JSON.equals(httpRequest.getHeaders().getContentType())) {
                String line = "Body:".concat(new String(body));
                LogHolder.logger.debug(line, new Object[0]);
            } else if (body != null) {
                LogHolder.logger.debug("Body: not printing body as content type not %s, length: %s", "application/json", body.length);
            }
            LogHolder.logger.debug("REQUEST DEBUG END ===========================================", new Object[0]);
            return this.execute(request, body);
        }
        // With the iterator exhausted, the real request is built with the same URI and method and
        // gets every header copied; the body is written only when it has bytes.
        ClientHttpRequest delegate = ((InterceptingRequestFactory) this.host).delegateFactory
                .createRequest(request.getURI(), request.getMethod());
        delegate.getHeaders().putAll(((ClientHttpRequest) request).getHeaders());
        if (body.length > 0) {
            OutputStream stream = delegate.getBody();
            Assert.notNull(stream, "No OutputStream specified");
            stream.write(body);
        }
        return delegate.execute();
    }

    /**
     * Posts body to uri, using the app key and secret from the runtime config as user and
     * password. On success the parsed result is passed to associateContact; on failure no
     * association is attempted and a new response is built from the failure status.
     */
    public final ApiResponse createContact(String contactId, Uri uri, JsonDict body, ChannelKind channelType) {
        ((RequestCreator) this.host).getClass();
        ApiRequest request = new ApiRequest();
        request.method = "POST";
        request.uri = uri;
        AirshipRuntime runtimeSettings = (AirshipRuntime) this.payload;
        AirshipConfigOptions configOptions = runtimeSettings.config;
        String appKey = configOptions.appKey;
        String appSecret = configOptions.appSecret;
        request.user = appKey;
        request.password = appSecret;
        request.setBody(body);
        request.setAcceptJson();
        request.setUserAgent(runtimeSettings);
        ApiResponse response = request.execute(new ResponseParser(4));
        if (response.isSuccessful()) {
            // The parsed result is used as the channel id to associate.
            return this.associateContact(contactId, (String) response.result, channelType);
        }
        ApiResponse failure = new ApiResponse(response.status);
        return new ApiResponse(failure, 0);
    }

    /**
     * Posts {"associate":[{"channel_id":…,"device_type":…}]} to api/contacts/<contactId> on the
     * runtime's URL builder, using the same credentials as createContact. The reply is parsed with
     * the channel id and kind.
     */
    public final ApiResponse associateContact(String contactId, String channelId, ChannelKind channelType) {
        AirshipRuntime runtimeSettings = (AirshipRuntime) this.payload;
        UrlBuilder urlBuilder = runtimeSettings.getUrlFactory().newUrlBuilder();
        urlBuilder.appendPath("api/contacts/" + contactId);
        Uri uri = urlBuilder.build();
        androidx.lifecycle.b0_2 channelBuilder = JsonDict.builder();
        channelBuilder.g("channel_id", channelId);
        // Locale.ROOT keeps the device language from changing the case mapping; a kind printing as
        // EMAIL is sent as email.
        channelBuilder.g("device_type", channelType.toString().toLowerCase(Locale.ROOT));
        JsonDict channel = channelBuilder.c();
        androidx.lifecycle.b0_2 bodyBuilder = JsonDict.builder();
        bodyBuilder.f("associate", JsonValue.wrap(Collections.singleton(channel)));
        JsonDict body = bodyBuilder.c();
        ((RequestCreator) this.host).getClass();
        ApiRequest request = new ApiRequest();
        request.method = "POST";
        request.uri = uri;
        AirshipConfigOptions configOptions = runtimeSettings.config;
        String appKey = configOptions.appKey;
        String appSecret = configOptions.appSecret;
        request.user = appKey;
        request.password = appSecret;
        request.setBody(body);
        request.setAcceptJson();
        request.setUserAgent(runtimeSettings);
        return request.execute(new ContactAssociationParser(channelId, channelType));
    }

    /**
     * A nested class first resolves its declaring class by recursion, then looks up its simple
     * name in that descriptor's nested-types scope. A top-level class is looked up by simple name
     * in the first package fragment for its parent name, so for a.b.Outer.Inner, Outer is found in
     * package a.b and Inner inside Outer. Null comes back when no fragment, scope or
     * TypeDescriptor match exists.
     */
    public final TypeDescriptor resolveClassDescriptor(JavaTypeModel javaType) {
        ReflectedJavaType reflectedType = (ReflectedJavaType) javaType;
        QualifiedName qualifiedName = reflectedType.getQualifiedName();
        Class type = reflectedType.type;
        Class declaringClass = type.getDeclaringClass();
        TypeDescriptor result = null;
        ReflectedJavaType outerType;
        if (declaringClass != null) {
            outerType = new ReflectedJavaType(declaringClass);
        } else {
            outerType = null;
        }
        if (outerType != null) {
            // Nested classes are looked up in the scope of their outer class.
            TypeDescriptor outerDescriptor = this.resolveClassDescriptor(outerType);
            MemberLookupScope scope;
            if (outerDescriptor != null) {
                scope = outerDescriptor.getNestedTypesScope();
            } else {
                scope = null;
            }
            ClassifierEntry classifier;
            if (scope != null) {
                classifier = scope.findClassifier(SimpleName.of(type.getSimpleName()), LookupReason.FROM_JAVA_LOADER);
            } else {
                classifier = null;
            }
            return classifier instanceof TypeDescriptor ? (TypeDescriptor) classifier : result;
        }
        PackageFragmentProvider fragmentProvider = (PackageFragmentProvider) this.payload;
        QualifiedName parentName = qualifiedName.parent();
        JavaPackageFragment fragment = (JavaPackageFragment) CollectionsKt.firstOrNull(fragmentProvider.getFragments(parentName));
        if (fragment != null) {
            JavaClassScope classScope = fragment.scopeHolder.classScope;
            result = classScope.findByJavaType(SimpleName.of(type.getSimpleName()), javaType);
        }
        return result;
    }

    /**
     * Needs a MapReadyCallback as host and the map as payload, as the map constructor stores them.
     */
    @Override
    public final void onMapLoaded() {
        LoyaltyTrailMapView.moveCameraToSites(((MapReadyCallback) this.host).mapView, (GoogleMap) this.payload);
    }
}
