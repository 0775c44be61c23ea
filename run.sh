#!/usr/bin/env bash
# Starts the server stand-in and MicroEmulator's window with the MIDlet; the stand-in stops when the
# window closes. PORT sets the stand-in's port (8080 by default).
set -euo pipefail
cd "$(dirname "$0")"
port="${PORT:-8080}"
mvn -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp target/test-classes stubs.HoroscopeServer "$port" stubs/www &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  org.microemu.app.Main Core.CoreMain.MainMIDlet
