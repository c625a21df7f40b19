#!/usr/bin/env bash
# Starts the Eclipse 4.31 workbench (host/pom.xml puts its bundles, from Maven Central, in
# host/target/eclipse/plugins; built here when missing) with the plug-in's bundle folder
# target/bundle/com.ca.endevor.ui_1.0.0 installed, in the plug-in's perspective.
# usage: host/eclipse.sh [-bundle DIR]... [Eclipse arguments, e.g. -data WORKSPACE -clearPersistedState]
#   -bundle DIR   installs one more bundle (folder or jar), e.g. the test fragment
#   $CONFIG       configuration folder (default host/target/eclipse/configuration)
#   $VMARGS       more JVM options (e.g. -Dname=value)
# Needs: java 17, mvn, unzip, and a DISPLAY.
set -euo pipefail
host=$(cd "$(dirname "$0")" && pwd)
eclipse=$host/target/eclipse
plugins=$eclipse/plugins
config=${CONFIG:-$eclipse/configuration}
[ -f "$plugins/org.apache.commons.jxpath-1.3.0.jar" ] || (cd "$host" && mvn -B -q package)

extra=("$(dirname "$host")/target/bundle/com.ca.endevor.ui_1.0.0")
while [ "${1:-}" = -bundle ]; do extra+=("$(cd "$(dirname "$2")" && pwd)/$(basename "$2")"); shift 2; done

# every jar of plugins/ that is a bundle, by absolute path; start levels as the IDE needs them
bundles=""
for jar in "$plugins"/*.jar; do
	bsn=$(unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | sed -e ':a;N;$!ba;s/\n //g' |
		sed -n 's/^Bundle-SymbolicName: *\([^; ]*\).*/\1/p')
	case "$bsn" in
	'' | org.eclipse.osgi | org.eclipse.equinox.launcher) continue ;;
	org.apache.felix.scr | org.eclipse.equinox.common | org.eclipse.equinox.event) start=@2:start ;;
	org.eclipse.core.runtime) start=@4:start ;;
	*) start= ;;
	esac
	bundles+="reference:file:$jar$start,"
done
for b in "${extra[@]}"; do
	[ -e "$b" ] || { echo "missing bundle $b (run: mvn -B -q package -DskipTests)" >&2; exit 1; }
	bundles+="reference:file:$b,"
done

mkdir -p "$config"
cat > "$eclipse/plugin_customization.ini" <<INI
org.eclipse.urischeme/processedSchemes=eclipse+command
org.eclipse.ui/defaultPerspectiveId=com.ca.endevor.ui.perspective
INI
cat > "$config/config.ini" <<INI
osgi.bundles=${bundles%,}
osgi.bundles.defaultStartLevel=4
osgi.startLevel=6
eclipse.application=org.eclipse.ui.ide.workbench
osgi.configuration.cascaded=false
osgi.install.area=file:$eclipse/
osgi.checkConfiguration=true
osgi.clean=true
eclipse.consoleLog=true
eclipse.pluginCustomization=$eclipse/plugin_customization.ini
INI

export NO_AT_BRIDGE=1 GDK_BACKEND=x11
# shellcheck disable=SC2086
exec java -Xmx1g ${VMARGS:-} -Dosgi.framework="file:$plugins/org.eclipse.osgi-3.19.0.jar" \
	-jar "$plugins/org.eclipse.equinox.launcher-1.6.700.jar" \
	-install "$eclipse" -configuration "$config" -consoleLog -perspective com.ca.endevor.ui.perspective "$@"
