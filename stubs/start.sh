#!/usr/bin/env bash
# The start command: builds the app, starts the stand-in API server (stubs/src/standin) and runs the app under
# Robolectric from its launcher activity on a fresh install; prints each screen reached, screenshots in target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
