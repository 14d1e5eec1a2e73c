#!/usr/bin/env bash
# Runs a command with the cloud stand-in (stubs/cloud/cloud_server.py) listening on 127.0.0.1:$CLOUD_PORT,
# with the MQTT broker beside it, and stops both afterwards. The tests and the start read the ports from
# -Dcloud.port and -Dmqtt.port. The cloud's port answers https too (and is the test JVM's proxy, pom.xml) with a
# certificate made here, trusted through trust.p12.
set -euo pipefail
cd "$(dirname "$0")/.."
export CLOUD_PORT=${CLOUD_PORT:-18080}
TLS=/tmp/cloud-tls-$CLOUD_PORT && mkdir -p "$TLS" && rm -f "$TLS/trust.p12"
openssl req -x509 -newkey rsa:2048 -nodes -days 7 -subj /CN=cloud-stand-in -keyout "$TLS/key.pem" -out "$TLS/cert.pem" \
  -addext "subjectAltName=IP:127.0.0.1,DNS:localhost,$(grep -rhoE '[a-z0-9.-]+\.example\b' src/main | sed 's/^\.*//' | sort -u | sed 's/^/DNS:/' | paste -sd,)" 2>/dev/null
keytool -importcert -noprompt -alias cloud -file "$TLS/cert.pem" -keystore "$TLS/trust.p12" -storepass stand-in >/dev/null 2>&1
# The message service: the MQTT 5 broker (mosquitto) on 127.0.0.1:$MQTT_PORT.
export MQTT_PORT=${MQTT_PORT:-18883}
printf 'listener %s 127.0.0.1\nallow_anonymous true\n' "$MQTT_PORT" > "$TLS/mosquitto.conf"
"$(command -v mosquitto || echo /usr/sbin/mosquitto)" -c "$TLS/mosquitto.conf" > "$TLS/mosquitto.log" 2>&1 &
BROKER=$!
python3 stubs/cloud/cloud_server.py --port "$CLOUD_PORT" --mqtt-port "$MQTT_PORT" --cert "$TLS/cert.pem" --key "$TLS/key.pem" \
  > "${TMPDIR:-/tmp}/cloud-$CLOUD_PORT.log" 2>&1 &
SERVER=$!
trap 'pkill -P $SERVER 2>/dev/null; kill $SERVER $BROKER 2>/dev/null; wait $SERVER $BROKER 2>/dev/null || true' EXIT
for _ in $(seq 50); do
  python3 -c "import socket; [socket.create_connection(('127.0.0.1', p), 0.2) for p in ($CLOUD_PORT, $MQTT_PORT)]" 2>/dev/null && break
  sleep 0.1
done
"$@"
