package app.command;

import android.content.Context;

import com.vallera.branovan.android.lib.command.impl.CommandSpec;
import com.vallera.branovan.android.lib.command.impl.SyncWithServerCommand;
import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;

import java.util.Set;

import app.sdk.LocationProvider;
import app.support.MultiHolder;
import environment.CommandEnvironment;
import http.HttpService;

/**
 * What the SDK's commands are built from: the application context, the storage, the platform
 * client and the location source. Made once by BranovanSdkImpl.
 */
public final class Components {

    public final Context context;
    public final CommandEnvironment persistence;
    /**
     * The platform client: primary is the BranovanSdkConfiguration, secondary the HttpService and
     * extra the location source, as the commands read them.
     */
    public final MultiHolder multiHolder;
    public final LocationProvider locationSource;

    public Components(Context context, CachingDatabaseHandler persistence, BranovanSdkConfiguration configuration, LocationProvider locationSource) {
        this.context = context;
        this.persistence = persistence;
        this.locationSource = locationSource;
        // Kind 25: the platform client.
        this.multiHolder = new MultiHolder(new HttpService(), configuration, locationSource);
    }

    /**
     * A new sync over the given specs. Each call makes a fresh command, since a command runs only
     * once.
     */
    public SyncWithServerCommand createSyncCommand(Set<CommandSpec> commandSpecs) {
        return new SyncWithServerCommand(this.context, this.multiHolder, this.persistence, this.locationSource, commandSpecs);
    }
}
