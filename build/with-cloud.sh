#!/usr/bin/env bash
# Runs a command with the cloud stand-in (stubs/cloud/cloud_server.py) listening on 127.0.0.1:$CLOUD_PORT,
# and stops the server afterwards. The tests and the start read the port from -Dcloud.port. The port answers
# https too (and is the test JVM's proxy, pom.xml) with a certificate made here, trusted through trust.p12.
set -euo pipefail
cd "$(dirname "$0")/.."
export CLOUD_PORT=${CLOUD_PORT:-18080}
TLS=/tmp/cloud-tls-$CLOUD_PORT && mkdir -p "$TLS" && rm -f "$TLS/trust.p12"
openssl req -x509 -newkey rsa:2048 -nodes -days 7 -subj /CN=cloud-stand-in -keyout "$TLS/key.pem" -out "$TLS/cert.pem" \
  -addext "subjectAltName=IP:127.0.0.1,DNS:localhost,$(grep -rhoE '[a-z0-9.-]+\.example\b' src/main | sed 's/^\.*//' | sort -u | sed 's/^/DNS:/' | paste -sd,)" 2>/dev/null
keytool -importcert -noprompt -alias cloud -file "$TLS/cert.pem" -keystore "$TLS/trust.p12" -storepass stand-in >/dev/null
python3 stubs/cloud/cloud_server.py --port "$CLOUD_PORT" --cert "$TLS/cert.pem" --key "$TLS/key.pem" > "${TMPDIR:-/tmp}/cloud-$CLOUD_PORT.log" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
for _ in $(seq 50); do
  python3 -c "import socket,sys; socket.create_connection(('127.0.0.1', $CLOUD_PORT), 0.2)" 2>/dev/null && break
  sleep 0.1
done
"$@"
