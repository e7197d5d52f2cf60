#!/usr/bin/env bash
# Start command: starts the server stand-in and runs SIPREM SOL from its launcher under Robolectric
# as a phone would, printing what each screen shows (EjecutarApp; README "Running the app").
# Extra -D options pass through, e.g. -Dempresa=200 -Dusuario=tecnico2 -Dclave=clave2.
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=EjecutarApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
