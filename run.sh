#!/bin/bash
# Starts the program on Equinox from the plugins folder that the build gathers
# (dradelia.application/target/plugins). Build first: mvn -B install (or the README's test command).
# Arguments are passed on to the program, e.g. ./run.sh -development
# Needs a display; on a machine without one: xvfb-run -a ./run.sh
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
PLUGINS=$HERE/dradelia.application/target/plugins
APPJAR=$(ls $HERE/dradelia.application/target/dradelia.application-*.jar | head -1)
RUNDIR=${RUNDIR:-$(mktemp -d)}
mkdir -p $RUNDIR/configuration $RUNDIR/workspace
FW=$(ls $PLUGINS/org.eclipse.osgi-[0-9]*.jar)

bundles=()
for j in $PLUGINS/*.jar $APPJAR; do
  [ "$j" = "$FW" ] && continue
  bsn=$(unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | grep '^Bundle-SymbolicName:' | sed 's/^Bundle-SymbolicName: *//; s/;.*//')
  [ -z "$bsn" ] && continue                    # plain jars (batik-*, xml-apis-ext, ...) are not bundles
  case "$bsn" in
    org.apache.felix.scr)                        opt='@1:start' ;;
    org.eclipse.equinox.common)                  opt='@2:start' ;;
    org.eclipse.equinox.event)                   opt='@2:start' ;;
    org.eclipse.core.runtime)                    opt='@start' ;;
    *)                                           opt='' ;;
  esac
  bundles+=("reference\\:file\\:$j$opt")
done
{
  echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "eclipse.application=org.eclipse.e4.ui.workbench.swt.E4Application"
  echo "osgi.instance.area=file\\:$RUNDIR/workspace"
  echo "osgi.clean=true"
  echo "osgi.noShutdown=false"
  echo "osgi.framework.activeThreadType=daemon"   # the JVM ends when the workbench closes
  echo "eclipse.consoleLog=true"
} > $RUNDIR/configuration/config.ini

exec java ${JAVA_OPTS:--Xmx512m} -Declipse.e4.inject.javax.warning=false -Dosgi.noShutdown=false \
  -jar "$FW" -configuration "$RUNDIR/configuration" -data "$RUNDIR/workspace" -consoleLog \
  -applicationXMI dradelia.application/Application.e4xmi \
  -lifeCycleURI bundleclass://dradelia.application/dradelia.application.lifecycle.LifeCycle \
  -clearPersistedState "$@"
