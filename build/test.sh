#!/usr/bin/env bash
# The test command: builds everything and runs the tests with the cloud stand-in running.
cd "$(dirname "$0")/.." && exec bash build/with-cloud.sh sh -c 'mvn -B test -Dcloud.port=$CLOUD_PORT -Dmqtt.port=$MQTT_PORT'
