/*
 * Parses "major.minor.patch" strings into Version values that order numerically part by part and
 * print as "Version: x.y.z".
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.annotation.Nullable;

import timber.log.Timber;

/**
 * A major.minor.patch version.
 */
public final class Version implements Comparable<Version> {
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Nullable
    public static Version parse(@Nullable String version) {
        Version ret = null;
        if (version != null) {
            // The dot is escaped because split takes a regular expression; trailing empty parts
            // are dropped, so "1.2.3." still parses as 1.2.3.
            final String[] split = version.split("\\.");
            if (split.length != 3) {
                Object[] _Array = {version};
                Timber.e("Version creation failed for: %s as it is not conforming to major.minor.patch format", _Array);
            }
            else {
                // A non-numeric or empty part, such as "1.x.3" or "1..3", makes parseInt throw;
                // the catch logs it and null is returned.
                try {
                    final int major = Integer.parseInt(split[0]);
                    final int minor = Integer.parseInt(split[1]);
                    final int patch = Integer.parseInt(split[2]);

                    ret = new Version(major, minor, patch);
                }
                catch (Exception errr) {
                    Object[] _Array = {version};
                    Timber.e(errr, "Version creation failed for: %s", _Array);
                }
            }
        }

        return ret;
    }

    @Override
    public int compareTo(Version p1) {
        return compareWith(p1);
    }

    public int compareWith(Version p1) {
        // Compares numbers rather than text, so 1.10.0 is newer than 1.9.5 because minor 10 beats
        // 9; a null argument throws NullPointerException.
        if (major != p1.major) {
            return Integer.compare(major, p1.major);
        }
        else if (minor != p1.minor) {
            return Integer.compare(minor, p1.minor);
        }
        else if (patch != p1.patch) {
            return Integer.compare(patch, p1.patch);
        }

        return 0;
    }

    @Override
    public String toString() {
        return String.format("Version: %s.%s.%s", major, minor, patch);
    }
}
