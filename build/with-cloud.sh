#!/usr/bin/env bash
# Runs a command with the cloud stand-in (stubs/cloud/cloud_server.py) listening on 127.0.0.1:$CLOUD_PORT,
# with the MQTT broker beside it, and stops both afterwards. The tests and the start read the ports from -Dcloud.port
# and -Dmqtt.port.
set -euo pipefail
cd "$(dirname "$0")/.."
export CLOUD_PORT=${CLOUD_PORT:-18080}
# The message service: the MQTT 5 broker (mosquitto) on 127.0.0.1:$MQTT_PORT, and the certificate of the cloud's
# https port (the device MQ login), which the JVMs started here trust beside the JDK's own authorities.
export MQTT_PORT=${MQTT_PORT:-18883} CLOUD_TLS_PORT=${CLOUD_TLS_PORT:-$((CLOUD_PORT + 1))}
MQ=${TMPDIR:-/tmp}/cloud-$CLOUD_PORT-mq && mkdir -p "$MQ" && rm -f "$MQ/trust.p12"
printf 'listener %s 127.0.0.1\nallow_anonymous true\n' "$MQTT_PORT" > "$MQ/mosquitto.conf"
"$(command -v mosquitto || echo /usr/sbin/mosquitto)" -c "$MQ/mosquitto.conf" > "$MQ/mosquitto.log" 2>&1 &
BROKER=$!
openssl req -x509 -newkey rsa:2048 -nodes -days 7 -subj /CN=127.0.0.1 -addext subjectAltName=IP:127.0.0.1 \
  -keyout "$MQ/key.pem" -out "$MQ/cert.pem" 2>/dev/null
keytool -importkeystore -srckeystore "$(dirname "$(readlink -f "$(command -v java)")")/../lib/security/cacerts" \
  -srcstorepass changeit -destkeystore "$MQ/trust.p12" -deststoretype PKCS12 -deststorepass changeit >/dev/null 2>&1
keytool -importcert -noprompt -alias cloud -file "$MQ/cert.pem" -keystore "$MQ/trust.p12" -storepass changeit >/dev/null 2>&1
export JAVA_TOOL_OPTIONS="${JAVA_TOOL_OPTIONS:-} -Djavax.net.ssl.trustStore=$MQ/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit"
python3 stubs/cloud/cloud_server.py --port "$CLOUD_PORT" --mqtt-port "$MQTT_PORT" --tls-port "$CLOUD_TLS_PORT" \
  --cert "$MQ/cert.pem" --key "$MQ/key.pem" > "${TMPDIR:-/tmp}/cloud-$CLOUD_PORT.log" 2>&1 &
SERVER=$!
trap 'pkill -P $SERVER 2>/dev/null; kill $SERVER $BROKER 2>/dev/null; wait $SERVER $BROKER 2>/dev/null || true' EXIT
for _ in $(seq 50); do
  python3 -c "import socket; [socket.create_connection(('127.0.0.1', p), 0.2) for p in ($CLOUD_PORT, $MQTT_PORT)]" 2>/dev/null && break
  sleep 0.1
done
"$@"
