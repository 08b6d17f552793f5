/*
 * A single class that plays many unrelated callback and library roles, picking its behaviour from
 * the integer kind field and the object stored in target. Each interface method casts target to
 * the type its role needs, so an instance only works for the role it was built for; any other role
 * fails with a ClassCastException. The roles include map info windows and marker clicks, site
 * search queries, UPC-A barcode encoding, HTTP response extraction, certificate chain building,
 * Gson tree conversion, type nullability and mutability enhancement, module enable switching,
 * payload queries and APDU status words. Constructors set kind and target, and
 * getComponentsForGroup is the only method that later replaces target, using it to cache a group
 * index.
 */
package app.callbacks;

import logging.AirshipLog;
import airship.ComponentDefaults;
import airship.ResponseParser;
import core.TaskOwner;

import airshipcallbacks.ResultCallback;

import airshiphttp.HeaderMap;

import android.database.Cursor;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import annotations.AnnotationGroup;
import annotations.AnnotationSet;

import com.google.android.gms.common.api.ApiException;


import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.oned.EAN13Writer;

import bounds.FlexibleBounds;

import builtins.BuiltInsLookup;

import okhttp3.internal.tls.TrustRootIndex;

import routing.ChannelManager;

import app.map.cluster.ClusterRenderer;

import com.google.maps.android.clustering.ClusterItem;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonSerializationContext;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.model.SiteMarker;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.MabWebViewFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.MapFragmentHolder;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.GooglePayWebViewHelper;
import com.vallera.branovan.android.sdk.model.Site;
import com.urbanairship.UAirship;

import app.core.DataManager;
import core.TypeAndSize;

import descriptors.ClassInfo;
import descriptors.Classifier;
import descriptors.TypeParam;

import errortypes.ErrorTypes;

import graphs.NeighborProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javaclasses.MappedClass;

import javaclassmap.ClassMapper;
import javaclassmap.MutabilityMaps;

import javax.net.ssl.SSLPeerUnverifiedException;

import com.fasterxml.jackson.databind.ObjectMapper;

import json.ResourceHelper;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;


import logging.LogHolder;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

import mutability.MutabilityConverter;

import names.ClassFqName;
import names.TargetFqName;

import app.optin.LoyaltyTrailMapSiteListener;
import app.optin.RewardState;

import org.json.JSONObject;

import payloadstore.PayloadCursors;

import branovan.BranovanResponse;
import branovan.BranovanResponseInfo;

import rawtypes.RawTypePair;

import reactive.ComposedFunction;
import reactive.ObservableStream;
import reactive.ReactiveFunction;
import reactive.ReactiveInput;
import reactive.SupplierSource;

import reflection.ProjectionFactory;

import resolve.DescriptorNames;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.ResponseExtractor;

import results.EnhancementResult;

import support.EntryCombiner;
import support.MergedEntry;
import support.ValueSupplier;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

import typeattributes.AttributeConverter;

import typeenhancement.EnhancementAnnotations;
import typeenhancement.MutabilityQualifier;
import typeenhancement.NotNullWrapper;
import typeenhancement.NullabilityQualifier;
import typeenhancement.Qualifiers;
import typeenhancement.WhenMappings;

import typefactory.TypeFactory;

import types.BasicType;
import types.ProjectionKind;
import types.RangeType;
import types.RawRangeType;
import types.ResolvedType;
import types.StarArgs;
import types.TypeArg;
import types.TypeArgValue;
import types.TypeAttrs;
import types.TypeCtor;
import types.TypeModel;

import com.google.gson.reflect.TypeToken;

import androidx.core.util.Pair;
import v4.SharedDefaults;

public final class DispatchHandler implements
	ObjectConstructor,
	JsonSerializationContext,
	JsonDeserializationContext,
	GoogleMap.InfoWindowAdapter,
	Writer,
	OnCompleteListener,
	SearchView.OnQueryTextListener,
	GoogleMap.OnInfoWindowClickListener,
	ResponseExtractor,
	ResultCallback,
	androidx.arch.core.util.Function,
	ResponseParser,
	ReactiveFunction,
	NeighborProvider
{
	/**
	 * Selects the branch in the methods that switch on it: onComplete (10), onInfoWindowClick (5),
	 * apply (19, 20), getLocationHeader (17), flattenList (19) and toString (1, 2). Some
	 * constructors fix it: 28, 26 or 4. It is only compared, never computed.
	 */
	public int kind;
	/**
	 * The object the current role works on. Its runtime type depends on the role: a fragment, a
	 * LayoutInflater, an EAN13Writer, a TreeTypeAdapter, a Pair, a TrustRootIndex, a Type, a byte
	 * array, or a Class naming the response body type.
	 */
	public Object target;

	/**
	 * Leaves target null and does not store the second argument. That suits roles that never read
	 * target, or that fill it themselves, as getComponentsForGroup does.
	 */
	public DispatchHandler(int kind,int dummy) {
		this.kind = kind;
		this.target = null;
	}

	@Override
	public final void onComplete(final Task task) {
		// Kind 10 only logs whether geofence removal succeeded. Every other kind treats the task
		// as an is-ready-to-pay check, with target being a MabWebViewFragment.
		switch (this.kind) {
			case 10: {
				LogHolder.logger.debug("Removed all geofences, task was successful: %s", task.isSuccessful());
				return;
			}
			default:
			    try {
			        // getResult rethrows an ApiException from a failed task. That exception, a
			        // non-Boolean result or a JSON error all land in the catch, which answers with
			        // a DEVELOPER_ERROR payment error instead. Either way the web side gets one
			        // reply under the same "isReadyToPay" name.
			        final Boolean result = (Boolean) task.getResult(ApiException.class);
			        ((MabWebViewFragment)this.target).gPayHelper.proxyResponse("isReadyToPay", new JSONObject().put("result", (Object)result).toString());
			    }
			    catch (Throwable ex) {
			        GooglePayWebViewHelper gPayHelper = ((MabWebViewFragment)this.target).gPayHelper;
			        gPayHelper.proxyResponse("isReadyToPay", gPayHelper.getPaymentsError("DEVELOPER_ERROR", ex.getMessage()));
			    }
			    return;
		}
	}

	// Kind 13 is SiteLocatorFragment's search-view query listener (SearchView.OnQueryTextListener;
	// the recovered file had lost both members, written here from that caller): the query text goes
	// to the search results panel (SearchResultsFragment.loadSites) when the panel is open.
	@Override
	public final boolean onQueryTextSubmit(final String query) {
		// Drops focus from the search view, then reuses onQueryTextChange, so submitting and
		// typing filter the results in the same way.
		final SiteLocatorFragment fragment = (SiteLocatorFragment) this.target;
		fragment.searchView.clearFocus();
		return this.onQueryTextChange(query);
	}

	@Override
	public final boolean onQueryTextChange(final String newText) {
		final SiteLocatorFragment fragment = (SiteLocatorFragment) this.target;
		// The panel is looked up by tag on every call, not cached, so it reflects whether it is
		// attached at that moment.
		final SearchResultsFragment results = (SearchResultsFragment) fragment.getChildFragmentManager().findFragmentByTag(SiteLocatorFragment.searchPanelFragmentTag);
		// With the results panel closed there is nothing to filter yet.
		if (results != null) {
			results.loadSites(newText);
		}
		// Returning true tells SearchView the listener handled the text, so it performs no default
		// action of its own.
		return true;
	}

	@Override
	public final void onResult(final Object result) {
		// The result is cast to Boolean before formatting, so a result of any other type throws
		// instead of being logged.
		AirshipLog.debug("Finished processing notification intent with result %s.", (Boolean)result);
	}

	@Override
	public final View getInfoContents(final Marker marker) {
		// Returning null here leaves the whole window to getInfoWindow, which supplies the full
		// view.
		return null;
	}

	@Override
	public final View getInfoWindow(final Marker marker) {
		LogHolder.logger.debug("Getting info window...");
		// target must be a LayoutInflater for this role. Inflating with a null parent means the
		// layout's root parameters are not applied to a parent. Only the marker title is filled
		// in.
		final View inflate = ((LayoutInflater)this.target).inflate(R.layout.fragment_sitelocator_infowindow, (ViewGroup)null);
		((TextView)inflate.findViewById(R.id.fragment_sitelocator_infowindow_title)).setText((CharSequence)marker.getTitle());
		return inflate;
	}

	@Override
	public final void onInfoWindowClick(final Marker marker) {
		// Kind 5 handles clicks on clustered site markers through a ClusterRenderer. Every other
		// kind treats target as a LoyaltyTrailMapView and resolves the clicked marker back to its
		// site.
		switch (this.kind) {
			case 5: {
				final ClusterRenderer clusterRenderer = (ClusterRenderer)this.target;
				final MapFragmentHolder q = clusterRenderer.mapFragment;
				// With no map fragment holder attached, the click is ignored.
				if (q != null) {
					// The renderer maps the marker back to its cluster item, which this role
					// requires to be a SiteMarker.
					final SiteMarker siteMarker = (SiteMarker)(ClusterItem)clusterRenderer.getClusterItem(marker);
					final String savedLocationKey = SiteLocatorFragment.useSavedLocationKey;
					final SiteLocatorFragment fragment = q.fragment;
					LogHolder.logger.debug("Cluster item info window clicked!");
					fragment.showSiteDetail(siteMarker.site);
				}
				return;
			}
			default: {
				final LoyaltyTrailMapView mapView = (LoyaltyTrailMapView)this.target;
				String clickLog = "On marker click! id:" + marker.getId() + " markers map size:" + mapView.trailMarkers.size();
				LogHolder.logger.debug(clickLog);
				// Entries are matched by marker id, not by Marker identity. The first entry whose
				// marker id equals the clicked one gives the site key. If nothing matches, siteKey
				// stays null and no listener is called.
				Iterator iterator = mapView.trailMarkers.entrySet().iterator();
				String transactionId = null;
				String siteKey = null;
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					String entryLog = "marker entry key:" + (String) entry.getKey() + " value id:"
							+ ((Marker) entry.getValue()).getId();
					LogHolder.logger.debug(entryLog);
					if (((Marker) entry.getValue()).getId().equals(marker.getId())) {
						siteKey = (String) entry.getKey();
						LogHolder.logger.debug(Intrinsics.stringPlus("Marker's site key:", siteKey));
						break;
					}
				}
				String keyLog = Intrinsics.stringPlus("Site key from markers map:", siteKey);
				LogHolder.logger.debug(keyLog);
				Site site = null;
				if (siteKey != null) {
					// sites maps each Site to its RewardState. Finding the Site for a key string
					// needs this linear scan comparing site keys.
					Iterator siteIterator = mapView.sites.keySet().iterator();
					while (siteIterator.hasNext()) {
						Site candidate = (Site) siteIterator.next();
						if (candidate.getSiteKey().equals(siteKey)) {
							site = candidate;
							break;
						}
					}
				}
				// If navigatorRef yields no listener, the click is only logged.
				LoyaltyTrailMapSiteListener listener = (LoyaltyTrailMapSiteListener) mapView.navigatorRef.get();
				if (listener != null) {
					// A transaction id is sent only when the site's reward state is AVAILABLE. For
					// example, a site marked with any other state is reported with a null
					// transactionId, while a site with no matching key is not reported at all.
					if (site != null && mapView.sites.get(site) != null
							&& RewardState.AVAILABLE == mapView.sites.get(site)) {
						transactionId = mapView.scheme.getLoyaltyPoints().getTransactionId();
					}
					if (site != null) {
						listener.onLoyaltyTrailMapViewSiteClicked(site, transactionId);
					}
				}
				return;
			}
		}
	}

	@Override
	public final BitMatrix encode(final String contents, final BarcodeFormat format, final int width, final int height) throws WriterException {
		// Delegates to the five-argument form with no hints.
		return this.encode(contents, format, width, height, null);
	}

	@Override
	public final BitMatrix encode(final String contents, final BarcodeFormat format, final int width, final int height, final Map<EncodeHintType, ?> hints) throws WriterException {
		// target must be the EAN13Writer that the int constructor supplies for kinds other than
		// 21. For example, UPC-A contents "12345678901" are passed on as "012345678901" with
		// format EAN_13. Any other format throws.
		if (format == BarcodeFormat.UPC_A) {
			// UPC-A is written as EAN-13 with a leading zero
			return ((EAN13Writer)this.target).encode(Intrinsics.stringPlus("0", contents), BarcodeFormat.EAN_13, width, height, hints);
		}
		throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
	}

	@Override
	public final Object apply(final Object o) {
		// Kinds 19 and 20 flatten a list of lists through flattenList, which switches on kind
		// again. Every other kind runs a payload query, with target being a Pair of a
		// ChannelManager and an optional collection of type strings.
		switch (this.kind) {
			case 19:
				return flattenList((List) o);
			case 20:
				return flattenList((List) o);
			default: {
				final ReactiveInput input = (ReactiveInput)o;
				final Pair pair = (Pair)this.target;
				final ChannelManager channelManager = (ChannelManager)pair.first;
				final Collection types = (Collection)pair.second;
				final DataManager database = channelManager.database;
				Set set;
				Cursor cursor = null;
				try {
					// A null type collection reads every row of "payloads". Otherwise the
					// selection becomes "type IN ( ?, ?, ? )", with one placeholder per type.
					if (types == null) {
						cursor = database.queryDatabase("payloads", null, null);
					}
					else {
						final StringBuilder sb = new StringBuilder();
						sb.append("type IN ( ");
						final int size = types.size();
						final StringBuilder sb2 = new StringBuilder();
						// Places a separator between placeholders but not after the last one. For
						// size 3 this produces "?, ?, ?".
						for (int i = 0; i < size; i++) {
							sb2.append("?");
							if (i + 1 != size) {
								sb2.append(", ");
							}
						}
						sb.append(sb2.toString());
						sb.append(" )");
						// The types are bound as selection arguments rather than written into the
						// SQL text, so every element must be a String for the array copy to
						// succeed.
						cursor = database.queryDatabase("payloads", sb.toString(), (String[]) types.toArray(new String[0]));
					}
					// A null cursor gives an empty set instead of failing.
					if (cursor != null) {
						set = PayloadCursors.readSet(cursor);
					}
					else {
						set = Collections.emptySet();
					}
				}
				finally {
					// The finally block closes the cursor even if reading the set throws.
					if (cursor != null) {
						cursor.close();
					}
				}
				// The payload set and the looper of the channel manager's handler thread are each
				// wrapped in a ValueSupplier. They are then composed and applied to the input, and
				// the outcome is returned as an ObservableStream.
				final ValueSupplier payloadSupplier = new ValueSupplier(set, 3);
				final SupplierSource source = new SupplierSource(payloadSupplier);
				final Looper looper = channelManager.handlerThread.getLooper();
				final ValueSupplier looperSupplier = new ValueSupplier(looper, 4);
				return (ObservableStream) new ComposedFunction(source, looperSupplier, 0).apply(input);
			}
		}
	}

	@Override
	public final Iterable getNeighbors(final Object o) {
		// Neighbours of a class are the mapped classes of its direct supertypes. A supertype is
		// skipped when it has no classifier, when the classifier's original is not a ClassInfo, or
		// when the mapper returns null for it. The result can therefore be empty.
		final ClassMapper mapper = (ClassMapper) this.target;
		final Classifier classifier = (ClassInfo) o;
		final Collection collection = classifier.getTypeCtor().getSupertypes();
		final Iterable iterable = (Iterable) collection;
		final ArrayList list = new ArrayList<>();
		for (TypeModel supertype : (Iterable<TypeModel>) iterable) {
			Classifier declared = supertype.getTypeCtor().getClassifier();
			MappedClass mapped = null;
			Classifier original;
			if (declared != null) {
				// It is the classifier's original, not the classifier itself, that is passed to
				// the mapper.
				original = declared.getOriginal();
			} else {
				original = null;
			}
			ClassInfo classInfo;
			if (original instanceof ClassInfo) {
				classInfo = (ClassInfo) original;
			} else {
				classInfo = null;
			}
			if (classInfo != null) {
				mapped = mapper.map(classInfo);
			}
			if (mapped != null) {
				list.add(mapped);
			}
		}
		return list;
	}

	@Override
	public final Object extractData(final ClientHttpResponse message) throws IOException {
		// Every header and the content length are logged before the status is examined.
		final HttpHeaders headers = message.getHeaders();
		LogHolder.logger.debug("Headers... start");
		for (final Map.Entry entry : headers.entrySet()) {
			String headerLine = (String) entry.getKey() + ":" + entry.getValue();
			LogHolder.logger.debug(headerLine);
		}
		LogHolder.logger.debug("Headers... end");
		LogHolder.logger.debug("response content length:" + message.getHeaders().getContentLength());
		final ClientHttpResponse response = message;
		final HttpStatus status = response.getStatusCode();
		BufferedReader reader = null;
		Object body;
		// 204 No Content and 304 Not Modified responses are not read and get a null body, but
		// their status code and ETag are still recorded below.
		if (status != HttpStatus.NO_CONTENT && response.getStatusCode() != HttpStatus.NOT_MODIFIED) {
			final ObjectMapper mapper = ResourceHelper.getJsonMapper();
			final StringBuilder sb = new StringBuilder();
			try {
				final long readStart = System.currentTimeMillis();
				final InputStream stream = response.getBody();
				final InputStreamReader streamReader = new InputStreamReader(stream);
				reader = new BufferedReader(streamReader);
				String line;
				// readLine strips line terminators, so the lines are joined without newlines. JSON
				// keeps its meaning, because newlines in JSON only occur as whitespace between
				// tokens.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				final long readEnd = System.currentTimeMillis();
				String content;
				// An empty body becomes null, so nothing is parsed and the body stays null.
				if (sb.length() > 0) {
					content = sb.toString();
				} else {
					content = null;
				}
				String responseLog = "Server response:" + content;
				LogHolder.logger.debug(responseLog);
				LogHolder.logger.debug("Server response local read time: " + (readEnd - readStart) + " ms");
				// target is the Class to deserialize into. A null target means the caller expects
				// no body, and any content is ignored.
				if (content != null && (Class) this.target != null) {
					final long parseStart = System.currentTimeMillis();
					LogHolder.logger.debug("Starting to serialize response!, response type:" + (Class) this.target);
					// A parse failure from the JSON mapper propagates as an IOException after the
					// finally block has closed the reader.
					body = mapper.readValue(sb.toString().getBytes(), (Class) this.target);
					final long parseEnd = System.currentTimeMillis();
					LogHolder.logger.debug("Deserialized resource:" + body + " took:" + (parseEnd - parseStart));
				} else {
					if ((Class) this.target == null) {
						LogHolder.logger.debug("Ignoring response as expected response type is null");
					}
					body = null;
				}
			}
			finally {
				// A failure to close is only logged, so it cannot replace the parsed result or an
				// exception already in flight.
				if (reader != null) {
					try {
						reader.close();
					}
					catch (Exception ex) {
						LogHolder.logger.error(ex, "failed to read server response");
					}
				}
			}
		} else {
			body = null;
		}
		final HttpStatus finalStatus = response.getStatusCode();
		// The ETag is the header's first value, or null when the header is absent. The returned
		// response carries the numeric status, the ETag and the body.
		final String etag = message.getHeaders().getFirst("ETag");
		final int code = finalStatus.value();
		final BranovanResponseInfo branovanResponseInfo = new BranovanResponseInfo(code, etag, null);
		String infoLog = "ResponseInfo:" + branovanResponseInfo;
		LogHolder.logger.debug(infoLog);
		return new BranovanResponse(branovanResponseInfo, body);
	}

	/**
	 * Writes the flag only for components whose current state differs, so repeated calls change
	 * nothing. An unknown module name yields an empty collection and has no effect. The lookup
	 * caches in target, so target must be null or a SparseArray for this role.
	 */
	public final void setModuleEnabled(final String name, final boolean b) {
		for (final TaskOwner taskOwner : (Collection<TaskOwner>) this.getModuleChannels(name)) {
			if (taskOwner.isEnabled() != b) {
				taskOwner.dataStore.putBoolean(taskOwner.enabledKey, b);
			}
		}
	}

	@Override
	public final Object getLocationHeader(final int n, final String s2, final Map headers) {
		final String s = null;
		switch (this.kind) {
			default: {
				Map emptyMap = headers;
				if (headers == null) {
					emptyMap = Collections.emptyMap();
				}
				return new HeaderMap(emptyMap);
			}
			case 17: {
				// only redirects carry a usable Location header
				if (n / 100 != 3) {
					return null;
				}
				String s3 = s;
				if (headers != null) {
					if (headers.get("Location") != null) {
						// Header values are lists, and only the first Location value is used. With
						// no Location header the result is null.
						s3 = (String) ((List) headers.get("Location")).get(0);
					}
				}
				return s3;
			}
		}
	}

	/**
	 * Kind 19 concatenates the inner lists and wraps the result in a single MergedEntry. For
	 * example, [[a, b], [c]] becomes [MergedEntry of [a, b, c]], and all-empty input gives an
	 * empty list. Every other kind, including 20 from apply, defers to EntryCombiner.combine.
	 */
	public final List flattenList(final List list) {
		switch (this.kind) {
			case 19: {
				final ArrayList list2 = new ArrayList<>();
				for (final List part : (List<List>) list) {
					list2.addAll(part);
				}
				if (list2.isEmpty()) {
					return Collections.emptyList();
				}
				return Collections.singletonList(MergedEntry.of(list2));
			}
			default:
				return EntryCombiner.combine(list);
		}
	}

	// Builds a chain from the peer certificate up to a self-signed trusted root.
	public final ArrayList buildTrustedChain(final List list) throws SSLPeerUnverifiedException {
		// Copies the peer list into a deque, so signers can be removed as they are used without
		// touching the caller's list. The first certificate starts the chain. An empty list throws
		// NoSuchElementException here.
		final ArrayDeque deque = new ArrayDeque<>(list);
		final ArrayList chain = new ArrayList<>();
		chain.add(deque.removeFirst());
		boolean foundTrusted = false;
		// At most nine extension steps are tried before the chain is rejected as too long.
		for (int i = 0; i < 9; i++) {
			final X509Certificate certificate = (X509Certificate) chain.get(chain.size() - 1);
			// target is the TrustRootIndex. It is asked for a trusted certificate that issued and
			// signed the newest certificate in the chain.
			final X509Certificate trusted = ((TrustRootIndex) this.target).findByIssuerAndSignature(certificate);
			if (trusted != null) {
				// When the peer's only certificate is itself the trusted one, it is not added a
				// second time.
				if (chain.size() > 1 || !certificate.equals(trusted)) {
					chain.add(trusted);
				}
				boolean selfSigned;
				// A certificate counts as self-signed only when its issuer equals its subject and
				// its signature verifies with its own public key. A failed verification means it
				// is not self-signed.
				if (trusted.getIssuerDN().equals(trusted.getSubjectDN())) {
					try {
						trusted.verify(trusted.getPublicKey());
						selfSigned = true;
					} catch (GeneralSecurityException ex) {
						selfSigned = false;
					}
				} else {
					selfSigned = false;
				}
				if (selfSigned) {
					return chain;
				}
				// The trusted certificate is not a root, so this is remembered and the next step
				// continues from the end of the chain.
				foundTrusted = true;
			} else {
				// With no trusted issuer, the remaining peer certificates are searched for one
				// whose subject matches the issuer and whose key verifies the signature. The first
				// such certificate is removed from the deque and appended.
				final Iterator iterator = deque.iterator();
				X509Certificate signer;
				boolean signed;
				do {
					if (!iterator.hasNext()) {
						// When no signer remains, a chain that already reached a trusted
						// certificate is returned as it is; otherwise the peer is rejected. For
						// example, with peer [leaf, intermediate] and a self-signed root in the
						// index, step 0 appends the intermediate, step 1 appends the root, and
						// [leaf, intermediate, root] is returned.
						if (!foundTrusted) {
							throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed "
									+ certificate);
						}
						return chain;
					}
					signer = (X509Certificate) iterator.next();
					signed = false;
					if (certificate.getIssuerDN().equals(signer.getSubjectDN())) {
						try {
							certificate.verify(signer.getPublicKey());
							signed = true;
						} catch (GeneralSecurityException ex) {
						}
					}
				} while (!signed);
				iterator.remove();
				chain.add(signer);
			}
		}
		throw new SSLPeerUnverifiedException("Certificate chain too long: " + chain);
	}

	public final Object deserialize(final com.google.gson.JsonElement element, final Type clazz) {
		// target is the TreeTypeAdapter whose Gson instance does the work. A null element gives
		// null. Otherwise the tree is read through a JsonTreeReader as the given type.
		final com.google.gson.Gson gson = com.google.gson.internal.bind.TreeTypeAdapterAccess.gson((TreeTypeAdapter) this.target);
		final TypeToken typeKey = TypeToken.get(clazz);
		return element == null ? null : gson.fromJson(new com.google.gson.internal.bind.JsonTreeReader(element), typeKey);
	}

	@Override
	public final com.google.gson.JsonElement serialize(final Object src) {
		// With no type given, Gson uses the source object's runtime class.
		return com.google.gson.internal.bind.TreeTypeAdapterAccess.gson((TreeTypeAdapter) this.target).toJsonTree(src);
	}

	@Override
	public final com.google.gson.JsonElement serialize(final Object src, final Type typeOfSrc) {
		// The explicit type keeps generic type arguments that the runtime class would lose.
		return com.google.gson.internal.bind.TreeTypeAdapterAccess.gson((TreeTypeAdapter) this.target).toJsonTree(src, typeOfSrc);
	}

	/**
	 * Enhances one simple type at position index of a flattened walk, in which each type node and
	 * then its arguments take consecutive indexes, and qualifiersAt gives the qualifiers for an
	 * index. As enhanceType calls it, position is 1 for a range's lower bound, 2 for its upper
	 * bound and 3 for a plain type. The result holds the new type or null if nothing changed, the
	 * number of indexes consumed, and whether nullability was definitely set.
	 */
	public final EnhancementResult enhanceSimpleType(
		final BasicType type,
		final Function1 qualifiersAt,
		final int index,
		final int position,
		final boolean isRaw,
		final boolean skipRawArguments
	) {
		// Position 3 never changes the classifier or nullability below. So a plain type with no
		// arguments has nothing to enhance and consumes one index.
		int outsideInvariant = position != 3 ? 1 : 0;
		int enhanceArguments;
		// For raw types with skipRawArguments set, arguments are left alone and each consumes no
		// index.
		if (skipRawArguments && isRaw) {
			enhanceArguments = 0;
		} else {
			enhanceArguments = 1;
		}
		if (outsideInvariant == 0 && type.getArguments().isEmpty()) {
			return new EnhancementResult(null, 1, false);
		}
		final Classifier classifier = type.getTypeCtor().getClassifier();
		// A type without a classifier is left unchanged, still consuming one index.
		if (classifier == null) {
			return new EnhancementResult(null, 1, false);
		}
		final Qualifiers qualifiers = (Qualifiers) qualifiersAt.invoke(index);
		final AnnotationGroup nullabilityMarker = EnhancementAnnotations.NULLABILITY;
		Classifier enhancedClassifier;
		resolveClassifier: {
			// Only the bounds (positions 1 and 2) can swap classifiers. A READ_ONLY lower bound
			// whose class name is a key of readOnlyToMutable is replaced by the class named by the
			// mapped value. A MUTABLE upper bound whose name is a key of mutableToReadOnly goes
			// through convertMutable. Every other case keeps the original classifier.
			if ((position != 3 ? 1 : 0) != 0 && classifier instanceof ClassInfo) {
				if (qualifiers.mutability == MutabilityQualifier.READ_ONLY && position == 1) {
					final ClassInfo classInfo = (ClassInfo) classifier;
					final String mapName = MutabilityMaps.NAME;
					final ClassFqName fqName = DescriptorNames.getFqName(classInfo);
					final HashMap readOnlyToMutable = MutabilityMaps.readOnlyToMutable;
					if (readOnlyToMutable.containsKey(fqName)) {
						final TargetFqName mutableName = (TargetFqName) readOnlyToMutable.get(DescriptorNames.getFqName(classInfo));
						if (mutableName == null) {
							throw new IllegalArgumentException("Given class " + classInfo + " is not a mutable collection");
						}
						enhancedClassifier = BuiltInsLookup.forClass(classInfo).getClassByFqName(mutableName);
						break resolveClassifier;
					}
				}
				final MutabilityQualifier mutable = MutabilityQualifier.MUTABLE;
				if (qualifiers.mutability == mutable && position == 2) {
					final ClassInfo classInfo = (ClassInfo) classifier;
					final String mapName = MutabilityMaps.NAME;
					final ClassFqName fqName = DescriptorNames.getFqName(classInfo);
					if (MutabilityMaps.mutableToReadOnly.containsKey(fqName)) {
						enhancedClassifier = MutabilityConverter.convertMutable(classInfo);
					} else {
						enhancedClassifier = null;
					}
				} else {
					enhancedClassifier = null;
				}
			} else {
				enhancedClassifier = null;
			}
		}
		Boolean enhancedNullability;
		// Only bounds take nullability from the qualifiers. The switch table value 1 makes the
		// type nullable and 2 makes it non-null; anything else, including a missing qualifier
		// (-1), leaves nullability as it was.
		if ((position != 3 ? 1 : 0) != 0) {
			final NullabilityQualifier nullability = qualifiers.nullability;
			int mapped;
			if (nullability == null) {
				mapped = -1;
			} else {
				mapped = WhenMappings.$SwitchMap$typeenhancement$NullabilityQualifier[nullability.ordinal()];
			}
			if (mapped == 1) {
				enhancedNullability = Boolean.TRUE;
			} else if (mapped == 2) {
				enhancedNullability = Boolean.FALSE;
			} else {
				enhancedNullability = null;
			}
		} else {
			enhancedNullability = null;
		}
		TypeCtor ctor;
		// Arguments are paired with the parameters of the swapped classifier's constructor when
		// there is one, otherwise with the original constructor's parameters.
		if (enhancedClassifier == null || (ctor = enhancedClassifier.getTypeCtor()) == null) {
			ctor = type.getTypeCtor();
		}
		// Each argument's enhancement advances nextIndex by the number of indexes it consumed, so
		// sibling arguments get disjoint ranges. For example, a type at index 4 whose arguments
		// consume 1 and 2 indexes moves nextIndex from 5 to 6 to 8, giving a subtree size of 4.
		int nextIndex = index + 1;
		final Iterable arguments = (Iterable) type.getArguments();
		final List parameters = ctor.getParameters();
		final Iterable parameterIterable = (Iterable) parameters;
		final Iterator argumentIterator = arguments.iterator();
		final Iterator parameterIterator = parameterIterable.iterator();
		// Arguments and parameters are zipped, so iteration stops at the shorter list. The
		// capacity uses each size, or 10 when the size is unknown.
		final ArrayList enhancedArguments = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(arguments, 10), CollectionsKt.collectionSizeOrDefault(parameterIterable, 10)));
		while (argumentIterator.hasNext() && parameterIterator.hasNext()) {
			final Object next = argumentIterator.next();
			final TypeParam parameter = (TypeParam) parameterIterator.next();
			final TypeArg argument = (TypeArg) next;
			TypeAndSize enhanced;
			if (enhanceArguments == 0) {
				enhanced = new TypeAndSize(null, 0, 11);
			} else if (!argument.isStar()) {
				enhanced = enhanceType(argument.getType().unwrap(), qualifiersAt, nextIndex, skipRawArguments);
			} else if (((Qualifiers) qualifiersAt.invoke(nextIndex)).nullability == NullabilityQualifier.FORCE_FLEXIBILITY) {
				final ResolvedType starType = argument.getType().unwrap();
				enhanced = new TypeAndSize(TypeFactory.flexibleType(FlexibleBounds.lower(starType).withNullability(false), FlexibleBounds.upper(starType).withNullability(true)), 1, 11);
			} else {
				enhanced = new TypeAndSize(null, 1, 11);
			}
			nextIndex += enhanced.size;
			final TypeModel enhancedType = (TypeModel) enhanced.type;
			TypeArgValue projection;
			// An enhanced argument keeps its original projection kind. When only the classifier
			// changed, unchanged arguments are re-projected against the new parameter, and stars
			// become star projections for it. A null entry means the original argument is kept.
			if (enhancedType != null) {
				final ProjectionKind projectionKind = argument.getProjectionKind();
				projection = ProjectionFactory.createProjection(enhancedType, projectionKind, parameter);
			} else if (enhancedClassifier != null && !argument.isStar()) {
				final TypeModel argType = argument.getType();
				final ProjectionKind projectionKind = argument.getProjectionKind();
				projection = ProjectionFactory.createProjection(argType, projectionKind, parameter);
			} else {
				projection = enhancedClassifier != null ? StarArgs.forParameter(parameter) : null;
			}
			enhancedArguments.add(projection);
		}
		final int subtreeSize = nextIndex - index;
		// When nothing changed at all, a null type is still returned with the full subtree size,
		// so the caller skips the right number of indexes.
		if (enhancedClassifier == null && enhancedNullability == null) {
			boolean allNull = true;
			for (final Object enhancedArgument : enhancedArguments) {
				if ((TypeArg) enhancedArgument != null) {
					allNull = false;
					break;
				}
			}
			if (allNull) {
				return new EnhancementResult(null, subtreeSize, false);
			}
		}
		final boolean notMarked = false;
		// The annotations are the type's own, plus the mutability group if the classifier changed,
		// plus the nullability group if nullability changed. A single set is used directly;
		// several are merged into one AnnotationGroup.
		final AnnotationSet[] annotationSets = new AnnotationSet[3];
		annotationSets[0] = type.getAnnotations();
		final AnnotationGroup mutabilityAnnotations = EnhancementAnnotations.MUTABILITY;
		annotationSets[1] = (enhancedClassifier != null ? 1 : 0) == 0 ? null : mutabilityAnnotations;
		final AnnotationGroup nullabilityAnnotations = EnhancementAnnotations.NULLABILITY;
		annotationSets[2] = (enhancedNullability != null ? 1 : 0) == 0 ? null : nullabilityAnnotations;
		final List presentSets = ArraysKt.filterNotNull(annotationSets);
		final int size = presentSets.size();
		if (size == 0) {
			throw new IllegalStateException("At least one Annotations object expected");
		}
		final TypeAttrs attributes = AttributeConverter.toAttributes(size != 1 ? new AnnotationGroup(1, CollectionsKt.toList(presentSets)) : (AnnotationSet) CollectionsKt.single(presentSets));
		final Iterable originalArguments = (Iterable) type.getArguments();
		final Iterator enhancedIterator = enhancedArguments.iterator();
		final Iterator originalIterator = originalArguments.iterator();
		final ArrayList finalArguments = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(enhancedArguments, 10), CollectionsKt.collectionSizeOrDefault(originalArguments, 10)));
		// Null slots from the enhancement fall back to the original argument at the same place.
		while (enhancedIterator.hasNext() && originalIterator.hasNext()) {
			final Object next = enhancedIterator.next();
			TypeArg original = (TypeArg) originalIterator.next();
			final TypeArg replacement = (TypeArg) next;
			if (replacement != null) {
				original = replacement;
			}
			finalArguments.add(original);
		}
		// Nullability is the enhanced value when one was chosen, otherwise the original type's.
		BasicType result = TypeFactory.simpleType(attributes, ctor, finalArguments, enhancedNullability != null ? enhancedNullability.booleanValue() : type.isNullable(), null);
		if (qualifiers.notNullWrap) {
			result = new NotNullWrapper(result);
		}
		// The result is flagged only when nullability was set and the qualifiers mark it definite.
		final boolean marked = enhancedNullability != null && qualifiers.definite ? true : notMarked;
		return new EnhancementResult(result, subtreeSize, marked);
	}

	/**
	 * Error types are left unchanged and consume one index. A range type enhances its lower bound
	 * as position 1 and its upper bound as position 2, both from index n, and reports the lower
	 * bound's index count. Any other type must be a BasicType, enhanced as position 3.
	 */
	public final TypeAndSize enhanceType(final ResolvedType kotlinType, final Function1 qualifiersAt, final int n, final boolean b) {
		final boolean isError = ErrorTypes.isError(kotlinType);
		ResolvedType enhanced = null;
		if (isError) {
			return new TypeAndSize(null, 1, 11);
		}
		TypeAndSize result;
		if (kotlinType instanceof RangeType) {
			final boolean b2 = kotlinType instanceof RawRangeType;
			final RangeType rangeType = (RangeType) kotlinType;
			final EnhancementResult a1 = this.enhanceSimpleType(rangeType.lower, qualifiersAt, n, 1, b2, b);
			final EnhancementResult a2 = this.enhanceSimpleType(rangeType.upper, qualifiersAt, n, 2, b2, b);
			BasicType lower = (BasicType) a1.type;
			ResolvedType lowerOrMerged = lower;
			// If neither bound changed, enhanced stays null. Unflagged results are rebuilt as a
			// raw pair for raw ranges, or as a flexible type otherwise, with the original bound
			// standing in for whichever side did not change.
			if (lowerOrMerged != null || (BasicType) a2.type != null) {
				if (!a1.needsWrap && !a2.needsWrap) {
					final BasicType upperBound = rangeType.upper;
					final BasicType lowerBound = rangeType.lower;
					if (b2) {
						if (lowerOrMerged == null) {
							lower = lowerBound;
							lowerOrMerged = lower;
						}
						final BasicType upper = (BasicType) a2.type;
						enhanced = new RawTypePair(lower, upper != null ? upper : upperBound);
					}
					else {
						if (lowerOrMerged == null) {
							lower = lowerBound;
							lowerOrMerged = lower;
						}
						final BasicType upper = (BasicType) a2.type;
						enhanced = TypeFactory.flexibleType(lower, upper != null ? upper : upperBound);
					}
				}
				else {
					final BasicType upper = (BasicType) a2.type;
					// When the upper bound changed but the lower did not, both sides of the merged
					// flexible type are the new upper bound.
					if (upper != null) {
						if (lowerOrMerged == null) {
							lower = upper;
							lowerOrMerged = lower;
						}
						lowerOrMerged = TypeFactory.flexibleType(lower, upper);
					}
					enhanced = com.bumptech.glide.e_2.q0(kotlinType, lowerOrMerged);
				}
			}
			result = new TypeAndSize(enhanced, a1.count, 11);
		}
		else {
			if (!(kotlinType instanceof BasicType)) {
				throw new kotlin.NoWhenBranchMatchedException();
			}
			final EnhancementResult a3 = this.enhanceSimpleType((BasicType) kotlinType, qualifiersAt, n, 3, false, b);
			result = new TypeAndSize(a3.needsWrap ? com.bumptech.glide.e_2.q0(kotlinType, (BasicType) a3.type) : (BasicType) a3.type, a3.count, 11);
		}
		return result;
	}

	/**
	 * Maps a module name to its component group. For example, "push" selects group 0 and
	 * "location" group 6. Unknown names are logged and give an empty list.
	 */
	public final Collection getModuleChannels(final String name) {
		switch (name) {
			case "analytics":
				return getComponentsForGroup(1);
			case "in_app_v2":
				return getComponentsForGroup(3);
			case "named_user":
				return getComponentsForGroup(5);
			case "chat":
				return getComponentsForGroup(8);
			case "push":
				return getComponentsForGroup(0);
			case "preference_center":
				return getComponentsForGroup(10);
			case "automation":
				return getComponentsForGroup(4);
			case "message_center":
				return getComponentsForGroup(2);
			case "channel":
				return getComponentsForGroup(7);
			case "contact":
				return getComponentsForGroup(9);
			case "location":
				return getComponentsForGroup(6);
			default:
				AirshipLog.debug("Unable to find module: %s", name);
				return Collections.emptyList();
		}
	}

	// Components are grouped lazily on first lookup.
	public final Set getComponentsForGroup(final int group) {
		// A null target means the index is not built yet. The first call groups every component by
		// getGroup into a SparseArray of sets, and later calls reuse it, so components added
		// afterwards are not seen.
		if ((SparseArray) this.target == null) {
			final ArrayList components = UAirship.f().a;
			final SparseArray array = new SparseArray<>();
			for (final TaskOwner taskOwner : (ArrayList<TaskOwner>) components) {
				Set set = (Set) array.get(taskOwner.getGroup());
				if (set == null) {
					set = new HashSet<>();
					array.put(taskOwner.getGroup(), set);
				}
				set.add(taskOwner);
			}
			this.target = array;
		}
		// A group with no components yields an empty set rather than null.
		return (Set) ((SparseArray) this.target).get(group, Collections.emptySet());
	}

	@Override
	public final Object construct() {
		// target is the Type requested for an EnumMap. For example, EnumMap<Color, String> yields
		// new EnumMap(Color.class). A raw EnumMap, or a key that is not a Class, throws
		// JsonIOException.
		final Object type = this.target;
		if (!((Type) type instanceof ParameterizedType)) {
			throw new JsonIOException("Invalid EnumMap type: " + ((Type) this.target).toString());
		}
		final Type keyType = ((ParameterizedType) (Type) type).getActualTypeArguments()[0];
		if (!(keyType instanceof Class)) {
			throw new JsonIOException("Invalid EnumMap type: " + ((Type) this.target).toString());
		}
		return new EnumMap<>((Class) keyType);
	}

	@Override
	public final String toString() {
		// Kinds 1 and 2 show the wrapped URL or Field. Every other kind falls back to Object's
		// identity form.
		switch (this.kind) {
			case 1:
				return ((URL) this.target).toString();
			case 2:
				return ((Field) this.target).toString();
			default:
				return super.toString();
		}
	}

	/**
	 * Whatever is passed in, the instance gets kind 28 and the shared SharedDefaults instance.
	 */
	public DispatchHandler(final Object o) {
		final SharedDefaults defaults = SharedDefaults.INSTANCE;
		this.kind = 28;
		this.target = defaults;
	}

	/**
	 * The general form, storing both values unchanged.
	 */
	public DispatchHandler(final Object o, final int kind) {
		this.kind = kind;
		this.target = o;
	}

	public DispatchHandler(final int kind) {
		this.kind = kind;
		// Only kind 21 gets component defaults; every other kind gets an EAN13Writer.
		if (kind != 21) {
			// encode casts target to EAN13Writer, so any instance built here with a kind other
			// than 21 can act as the UPC-A writer.
			this.target = new EAN13Writer();
			return;
		}
		this.target = ComponentDefaults.create();
	}

	public DispatchHandler(final byte[] bs) {
		this.kind = 26;
		// Fewer than two bytes cannot hold the status word that getStatusWord reads from the end.
		if (bs.length < 2) {
			throw new IllegalArgumentException("Invalid APDU response data");
		}
		// The bytes are copied, so later changes to the caller's array do not affect the stored
		// response.
		this.target = Arrays.copyOf(bs, bs.length);
	}

	public DispatchHandler(final TreeTypeAdapter treeTypeAdapter) {
		// Kind 4 stores the adapter that the Gson serialize and deserialize methods read their
		// Gson instance from.
		this(treeTypeAdapter, 4);
	}

	// The status word is the last two bytes of the APDU response.
	public final short getStatusWord() {
		final byte[] data = (byte[]) this.target;
		// Masking with 0xff stops sign extension. For example, trailing bytes 0x90 and 0x00 give
		// 0x9000, which as a short is -28672.
		final int high = (data[data.length - 2] & 0xff) << 8;
		return (short) (data[data.length - 1] & 0xff | high);
	}
}
