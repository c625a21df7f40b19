#!/usr/bin/env bash
# Starts the workbench with the plug-in on $DISPLAY, in the plug-in's perspective, building what is
# missing (mvn package for the bundle, host/ for the Eclipse 4.31 bundles).
# usage: ./run.sh -data WORKSPACE [more Eclipse arguments, e.g. -clearPersistedState]
set -euo pipefail
cd "$(dirname "$0")"
[ -d target/bundle/com.ca.endevor.ui_1.0.0 ] || mvn -B -q package -DskipTests
exec host/eclipse.sh "$@"
