#!/usr/bin/env bash
# The app's start: NimApplication and MainNavigationActivity under Robolectric
# (src/test/java/com/garberia/AppStart.kt), with the content API stand-in (stubs/server) running
# on a free port of 127.0.0.1 for the run. Options go on to the launcher as -D settings, e.g.:
#   bash stubs/start.sh -Dgarberia.tap=Accepter
#   bash stubs/start.sh -Dgarberia.tap=Accepter -Dgarberia.uri=garberia://article/1001
#   bash stubs/start.sh -Dgarberia.tap=Accepter -Dgarberia.screen=SettingsScreen
cd "$(dirname "$0")/.." && exec mvn -B -ntp -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
