#!/bin/bash
# The start: builds, starts the stand-in backend (stubs/backend) on 127.0.0.1:8421, runs the app's main activity
# (org.bitspark.android.Spark) under Robolectric with the commands read from standard input (see
# start/start/Launcher.java), and stops the backend at the end.
#   start/run.sh                 type commands (DPAD_DOWN, ENTER, BACK, shot home, wait 2, quit ...)
#   start/run.sh < keys.txt      a prepared sequence
# JAVA_OPTS is passed to the app's JVM (e.g. -Drobolectric.logging=stderr shows the app's log).
set -e
cd "$(dirname "$0")/.."
mvn -q -DskipTests test-compile </dev/null >&2
cp="target/test-classes:target/classes:$(cat target/classpath.txt)"
java -cp "$cp" backend.BackendServer </dev/null >target/backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
for i in $(seq 100); do
  (echo >/dev/tcp/127.0.0.1/8421) 2>/dev/null && break
  kill -0 $backend 2>/dev/null || { echo "the backend did not start: see target/backend.log" >&2; exit 1; }
  sleep 0.1
done
java -Drobolectric.usePreinstrumentedJars=false $JAVA_OPTS -cp "$cp" start.Launcher
