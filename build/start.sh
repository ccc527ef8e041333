#!/bin/bash
# The start: stub server + the app from its launcher under Robolectric; screens are saved as PNGs where Robolectric can draw.
cd "$(dirname "$0")/.."
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
exec mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=$mode "$@"
