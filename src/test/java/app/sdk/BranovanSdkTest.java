/*
 * Drives the vendor SDK directly against a stub server, without any of the app's screens. startSdk
 * starts a new server before each test and builds an SDK instance from the app's channel key and
 * that server's URL; stopServer shuts the server down afterwards. Each SDK call reports through a
 * MessageListener, so await turns it into a blocking call that returns the first message. One test
 * runs login, nearby search, issuing an offer twice and reading the wallet; the other checks that
 * a wrong password is refused.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.sdk.BranovanSdk;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.BranovanSdkFactory;
import com.vallera.branovan.android.sdk.message.IssueOfferMessage;
import com.vallera.branovan.android.sdk.message.LoginConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The vendor SDK against the stub platform server: log in, search, save an offer, read the wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BranovanSdkTest {

    /**
     * Created fresh in startSdk for each test and stopped in stopServer after it.
     */
    private StubServer.Running server;
    private BranovanSdk sdk;

    @Before
    public void startSdk() throws Exception {
        server = StubServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        BranovanSdkConfiguration configuration = new BranovanSdkConfiguration.Builder()
                .setChannelKey(context.getString(R.string.sdk_channel_key))
                .setServerUrl(server.url())
                .build();
        // The SDK takes the server's URL from the running server, so it reaches it wherever
        // StubServer.start placed it.
        sdk = BranovanSdkFactory.get(context, configuration, null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loggedInConsumerSavesAnOfferOnceAndFindsItInTheWallet() throws Exception {
        // The password is the only difference from the refused login below: this one must give
        // SUCCESS, the other FAILED_INVALID_CREDENTIALS.
        LoginConsumerMessage login = await(l -> sdk.loginConsumer(l, consumer("coffee-demo-1")));
        assertEquals(LoginConsumerMessage.Type.SUCCESS, login.getType());

        SearchResultMessage nearby = await(l -> sdk.search(l, new Search.Builder().addType(SearchResourceTypes.nearbyType()).build()));
        assertEquals(SearchResultMessage.Type.SUCCESS, nearby.getType());
        // Nearby results may hold other item types besides offers, so offers() filters them out;
        // the first offer found is the one issued below, and an empty list fails here with an
        // index error.
        Offer offer = offers(nearby.getResult().getNearby()).get(0);

        IssueOfferMessage issued = await(l -> sdk.issueOffer(l, offer));
        assertEquals(IssueOfferMessage.Type.SUCCESS, issued.getType());
        // Issuing the same offer a second time must be refused with FAILED_ALREADY_ISSUED instead
        // of succeeding again.
        IssueOfferMessage again = await(l -> sdk.issueOffer(l, offer));
        assertEquals(IssueOfferMessage.Type.FAILED_ALREADY_ISSUED, again.getType());

        SearchResultMessage wallet = await(l -> sdk.search(l, new Search.Builder().addType(SearchResourceTypes.walletType()).build()));
        // The wallet is checked by offer key rather than by object identity, so a different Offer
        // instance with the same key counts as found.
        List<String> keys = offers(wallet.getResult().getWallet()).stream().map(Offer::getOfferKey).collect(Collectors.toList());
        assertTrue(keys.toString(), keys.contains(offer.getOfferKey()));
    }

    @Test
    public void wrongPasswordIsRefusedAsInvalidCredentials() throws Exception {
        LoginConsumerMessage login = await(l -> sdk.loginConsumer(l, consumer("not-the-password")));
        assertEquals(LoginConsumerMessage.Type.FAILED_INVALID_CREDENTIALS, login.getType());
    }

    private static Consumer consumer(String password) {
        return new Consumer.Builder().setUserName("demo@example.com").setEmail("demo@example.com").setPassword(password).build();
    }

    /**
     * Keeps only the Offer items, in their order; a null list fails the assertion instead of
     * throwing from the stream.
     */
    private static List<Offer> offers(List<Object> items) {
        assertNotNull(items);
        return items.stream().filter(Offer.class::isInstance).map(Offer.class::cast).collect(Collectors.toList());
    }

    /**
     * Lets await accept any SDK method that takes a MessageListener first, with the remaining
     * arguments captured by the lambda.
     */
    private interface Call<T> {
        void start(MessageListener<T> listener);
    }

    /**
     * The listener completes the future with the first message; later complete calls on a done
     * future have no effect. get throws a TimeoutException after 30 seconds without a message, so
     * a silent SDK fails the test instead of hanging it.
     */
    private static <T> T await(Call<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        call.start(result::complete);
        return result.get(30, TimeUnit.SECONDS);
    }
}
