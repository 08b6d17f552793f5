#!/usr/bin/env bash
# The start command: builds, then runs start.StartApp (the app under Robolectric, as a device starts it).
# Usage: scripts/start.sh [link]   e.g. scripts/start.sh https://example.com/offer/1
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.classpath
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false \
  -Djavax.net.ssl.trustStore=stubs/server/localhost.p12 -Djavax.net.ssl.trustStorePassword=stubserver \
  -Djavax.net.ssl.trustStoreType=PKCS12 -Djava.security.properties=stubs/android/keystore.security \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" start.StartApp "$@"
