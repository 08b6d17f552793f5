/*
 * Describes an identity-service token as a type and a token string. Its Builder collects both and
 * produces an AccessTokenResource filled in with them.
 */
package com.vallera.branovan.android.sdk.model;

import com.vallera.branovan.android.lib.resource.core.AccessTokenResource;

/**
 * A token from an identity service (Google, Azure, ...) to log a consumer in with.
 */
public interface AccessToken {
    AccessTokenType getType();

    String getAccessToken();

    class Builder {
        private AccessTokenType type;
        private String accessToken;

        public Builder setType(AccessTokenType type) {
            this.type = type;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * Each call creates a new resource from the current fields; a field that was never set is
         * passed to its setter as null.
         */
        public AccessTokenResource build() {
            AccessTokenResource token = new AccessTokenResource();
            token.setType(type);
            token.setAccessToken(accessToken);
            return token;
        }
    }
}
