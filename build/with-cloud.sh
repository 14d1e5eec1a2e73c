#!/usr/bin/env bash
# Runs a command with the cloud stand-in (stubs/cloud/cloud_server.py) listening on 127.0.0.1:$CLOUD_PORT,
# and stops the server afterwards. The tests and the start read the port from -Dcloud.port.
set -euo pipefail
cd "$(dirname "$0")/.."
export CLOUD_PORT=${CLOUD_PORT:-18080}
python3 stubs/cloud/cloud_server.py --port "$CLOUD_PORT" > "${TMPDIR:-/tmp}/cloud-$CLOUD_PORT.log" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
for _ in $(seq 50); do
  python3 -c "import socket,sys; socket.create_connection(('127.0.0.1', $CLOUD_PORT), 0.2)" 2>/dev/null && break
  sleep 0.1
done
"$@"
