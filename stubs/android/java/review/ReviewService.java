// Stand-in for Play Core's internal review service (not exposed): packageName, client (null when the
// Play Store is absent, as on this host) and its logger.
package review;

import serviceclient.Logger;
import serviceclient.ServiceClient;

public class ReviewService {
    public static final Logger LOGGER = new Logger("PlayCore");
    public final String packageName;
    public ServiceClient client;

    public ReviewService(String packageName) {
        this.packageName = packageName;
    }
}
