/*
 * Component factory with two behaviours, chosen by kind. Kind 0 builds a LibraryVersion for
 * libraryName, reading the version from the application context according to the delegate's code:
 * target SDK, minimum SDK, device form factor or installer package. Any other kind calls a
 * ComponentDefinition's factory inside a systrace section named after libraryName. All fields are
 * fixed at construction, so an instance always produces the same kind of result.
 */
package app.version;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import app.callbacks3.CallbackHandler;
import app.tasks.ComponentDefinition;
import app.tasks.InstanceFactory;

import com.google.firebase.FirebaseCommonRegistrar;

import dependencies.DependencyContainer;

public final class LibraryVersionComponent implements InstanceFactory {
    public final int kind;
    public final Object delegate;
    public final String libraryName;

    public LibraryVersionComponent(String libraryName, int kind, Object delegate) {
        this.kind = kind;
        this.libraryName = libraryName;
        this.delegate = delegate;
    }

    @Override
    public final Object create(DependencyContainer container) {
        String version;
        switch (this.kind) {
            case 0:
                VersionSource source = (VersionSource) this.delegate;
                Context context = (Context) container.get(Context.class);
                // The delegate is cast both to VersionSource and to CallbackHandler, so it must be
                // both; its code picks the version source.
                switch (((CallbackHandler) source).code) {
                    case 0:
                        version = "";
                        ApplicationInfo appInfo = context.getApplicationInfo();
                        if (appInfo != null) {
                            version = String.valueOf(appInfo.targetSdkVersion);
                            break;
                        }
                        break;
                    case 1:
                        version = "";
                        ApplicationInfo minSdkInfo = context.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                        // report an empty version.
                        if (minSdkInfo != null && Build.VERSION.SDK_INT >= 24) {
                            version = String.valueOf(minSdkInfo.minSdkVersion);
                            break;
                        }
                        break;
                    case 2:
                        version = "";
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Checks run in the order tv, watch, automotive (API 23+), embedded (API
                        // 26+); the first match wins, and a device with none of these features
                        // gets an empty version.
                        if (!context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            if (!context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                                if (sdkInt >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                                    version = "auto";
                                    break;
                                } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                                    version = "embedded";
                                    break;
                                }
                            } else {
                                version = "watch";
                                break;
                            }
                        } else {
                            version = "tv";
                            break;
                        }
                        break;
                    default:
                        version = "";
                        // Null when no installer is recorded, as with a sideloaded install, which
                        // leaves the version empty.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            version = FirebaseCommonRegistrar.a(installerPackageName);
                            break;
                        }
                        break;
                }
                return new LibraryVersion(this.libraryName, version);
            default:
                ComponentDefinition definition = (ComponentDefinition) this.delegate;
                try {
                    // beginSection and endSection must pair on the same thread; the finally block
                    // ends the section even when the factory throws.
                    Trace.beginSection(this.libraryName);
                    return definition.factory.create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
