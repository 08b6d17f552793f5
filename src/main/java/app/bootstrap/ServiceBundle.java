/*
 * Holds a Firebase app, an installations API and two Providers, all fixed at construction;
 * LazyProvider reads settings for index 1 and reporter for indexes outside 0 to 2.
 */
package app.bootstrap;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;

public final class ServiceBundle {

    public final FirebaseApp appState;

    public final FirebaseInstallationsApi settings;

    public final Provider tracker;

    public final Provider reporter;

    public ServiceBundle(FirebaseApp appState, FirebaseInstallationsApi settings, Provider tracker, Provider reporter) {

        this.appState = appState;

        this.settings = settings;

        this.tracker = tracker;

        this.reporter = reporter;

    }
}
