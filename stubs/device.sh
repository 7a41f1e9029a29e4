#!/bin/bash
# Stand-in for the phone (see stubs/host/device): builds the app, then runs it with the backend
# stand-in, reading one action a line on standard input.
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stderr \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" device.Device
