#!/usr/bin/env bash
# The test command: builds everything and runs the tests with the cloud stand-in and the broker running. Maven
# fetches what it needs first (a run that selects no test); the tests then run offline, on loopback only.
cd "$(dirname "$0")/.." && mvn -B -q test -Dtest=NONE -Dsurefire.failIfNoSpecifiedTests=false &&
  exec bash build/loopback.sh bash build/with-cloud.sh sh -c 'mvn -o -B test -Dcloud.port=$CLOUD_PORT -Dmqtt.port=$MQTT_PORT'
