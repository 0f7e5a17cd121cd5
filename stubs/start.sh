#!/usr/bin/env bash
# The app's start: runs the content API stand-in on 127.0.0.1:8089, then NimApplication and
# MainNavigationActivity under Robolectric (src/test/java/com/garberia/AppStart.kt), then stops the
# stand-in. Options go on to the launcher as -D settings, for example:
#   bash stubs/start.sh -Dgarberia.tap=Accepter
#   bash stubs/start.sh -Dgarberia.tap=Accepter -Dgarberia.uri=garberia://article/1001
#   bash stubs/start.sh -Dgarberia.tap=Accepter -Dgarberia.screen=SettingsScreen
set -u
cd "$(dirname "$0")/.."
mkdir -p target
java stubs/server/ContentApiServer.java 8089 stubs/data > target/content-api.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 1 100); do
  (exec 3<>/dev/tcp/127.0.0.1/8089) 2>/dev/null && break
  sleep 0.2
done
mvn -B -ntp -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
