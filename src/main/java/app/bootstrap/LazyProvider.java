/*
 * Hands out one of four Firebase objects, chosen by the index fixed at construction. Index 0 gives
 * the ConfigResolver singleton, 1 the installations API held by the owning ServiceBundle, and 2
 * the RemoteConfigManager singleton. Any other index gives the bundle's reporter Provider. Each
 * result passes through NullChecks.requireProvided before it is returned.
 */
package app.bootstrap;

import com.google.firebase.perf.config.RemoteConfigManager;

import di.InstanceProvider;

import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;

import workdb.NullChecks;

public final class LazyProvider implements InstanceProvider {

    public final int index;

    public final ServiceBundle owner;

    public LazyProvider(ServiceBundle bundle, int serviceIndex) {

        index = serviceIndex;

        owner = bundle;

    }

    @Override
    public final Object provide() {

        switch (index) {
            case 0: {

                ConfigResolver config = ConfigResolver.getInstance();
                NullChecks.requireProvided(config);
                return config;

            }
            case 1: {

                FirebaseInstallationsApi settings = owner.settings;
                NullChecks.requireProvided(settings);
                return settings;

            }
            case 2: {

                RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
                NullChecks.requireProvided(remoteConfig);
                return remoteConfig;

            }
        }

        // Every index outside 0 to 2, negative ones included, falls through to here.
        Provider reporter = owner.reporter;
        NullChecks.requireProvided(reporter);
        return reporter;

    }
}
