/*
 * Read-only dwell events built with Builder. Its chained setters collect six string fields, and
 * build snapshots them into an anonymous DwellTime. No field is checked, so any value never set
 * reads back as null.
 */
package com.vallera.branovan.android.sdk.model;

/**
 * Time spent at a beacon or site: eventType "ENTRY" or "EXIT", minutes as a string.
 */
public interface DwellTime {
    String getUuid();

    String getMajor();

    String getMinor();

    String getSiteKey();

    String getEventType();

    String getMinutes();

    /**
     * Mutable and reusable: each build call copies the current values, so later setter calls leave
     * an already built DwellTime unchanged.
     */
    class Builder {
        private String uuid;
        private String major;
        private String minor;
        private String siteKey;
        private String eventType;
        private String minutes;

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setMajor(String major) {
            this.major = major;
            return this;
        }

        public Builder setMinor(String minor) {
            this.minor = minor;
            return this;
        }

        public Builder setSiteKey(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        /**
         * Minutes are kept as text; nothing here parses or range-checks them.
         */
        public Builder setMinutes(String minutes) {
            this.minutes = minutes;
            return this;
        }

        public DwellTime build() {
            // The fields are copied into final locals so the anonymous class captures fixed values
            // instead of reading the builder's fields. Without this, setter calls made after build
            // would show through in the result.
            final String uuid = this.uuid, major = this.major, minor = this.minor, siteKey = this.siteKey,
                    eventType = this.eventType, minutes = this.minutes;
            return new DwellTime() {
                public String getUuid() { return uuid; }
                public String getMajor() { return major; }
                public String getMinor() { return minor; }
                public String getSiteKey() { return siteKey; }
                public String getEventType() { return eventType; }
                public String getMinutes() { return minutes; }
            };
        }
    }
}
