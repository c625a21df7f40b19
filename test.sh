#!/usr/bin/env bash
# Runs the plug-in's tests inside the workbench: builds the plug-in with its test fragment (src/test)
# and the stand-in server (stubs/), starts the stand-in on a free local port (-Dstandin.url for the
# tests), starts the workbench under Xvfb with a fresh workspace in the plug-in's perspective; the
# fragment's WorkbenchTestRunner runs the *Test classes and closes it. Fails on a failed test, on no
# test run, or on an error logged while the workbench started. Last line: "N passed, N failed".
set -euo pipefail
cd "$(dirname "$0")"
root=$PWD
run=$root/target/test-run
mvn -B -q package -DskipTests
(cd stubs && mvn -B -q package)
rm -rf "$run" && mkdir -p "$run"

pids=()
trap 'for p in "${pids[@]}"; do kill "$p" 2>/dev/null || true; done' EXIT
listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
for port in $(shuf -i 20000-60000 -n 50); do listening "$port" || break; done
java -jar stubs/target/endevor-standin.jar "$port" >"$run/standin.log" 2>&1 &
pids+=($!)
Xvfb -displayfd 3 -screen 0 1280x1024x24 -nolisten tcp 3>"$run/display" 2>"$run/xvfb.log" &
pids+=($!)
for _ in $(seq 100); do listening "$port" && [ -s "$run/display" ] && break; sleep 0.2; done
listening "$port" || { cat "$run/standin.log"; echo "stand-in did not start"; exit 1; }
export DISPLAY=:$(cat "$run/display")

start=$SECONDS
CONFIG=$run/configuration VMARGS="-Dtest.results=$run/results -Dstandin.url=http://localhost:$port" \
	host/eclipse.sh -bundle target/bundle/com.ca.endevor.ui.tests_1.0.0 \
	-data "$run/workspace" -clearPersistedState >"$run/console.log" 2>&1 &
wb=$!
pids+=("$wb")
for s in $(seq 1200); do # the runner closes the workbench after the tests
	kill -0 "$wb" 2>/dev/null || break
	if [ "$s" = 1200 ] || { [ "$s" -ge 120 ] && ! grep -qs "test run starts" "$run/workspace/.metadata/.log"; }; then
		echo "stopping the workbench after $s s: the tests did not start in 120 s or did not end in 1200 s"
		kill -9 "$wb"
	fi
	sleep 1
done
wait "$wb" || echo "workbench exit code $?"
echo "workbench ran $((SECONDS - start)) s; logs in $run"

# errors logged while the workbench started (up to the runner's mark, or all of it without the mark)
log=$run/workspace/.metadata/.log
[ -f "$log" ] || log=$(ls "$run"/configuration/*.log 2>/dev/null | head -1)
bad=0
if [ -n "$log" ] && [ -f "$log" ]; then
	awk -v RS='\n!ENTRY ' '/!MESSAGE test run starts/ { exit }
		/^[^ ]+ 4 |\n!SUBENTRY [0-9]+ [^ ]+ 4 |\n\tat com\.ca\.endevor\./ { print "!ENTRY " $0; n++ }
		END { exit n > 0 }' "$log" >"$run/start-errors" || bad=1
	[ $bad = 0 ] || { echo "errors in $log while the workbench started:"; grep -v -P '^\tat (?!com\.ca\.endevor\.)' "$run/start-errors" | head -c 20000; }
fi
passed=0 failed=0
if [ -s "$run/results" ]; then
	read -r passed failed <"$run/results"
	tail -n +2 "$run/results" | head -c 30000
else
	tail -15 "$run/console.log"; echo "no results"
fi
echo "$passed passed, $failed failed"
[ "$failed" = 0 ] && [ "$passed" -gt 0 ] && [ $bad = 0 ]
