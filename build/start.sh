#!/usr/bin/env bash
# The start: the app under Robolectric from its own manifest (V380ProApplication, then LaunchActivity and the
# screen it opens), against the cloud stand-in; prints what that screen shows.
cd "$(dirname "$0")/.." && exec bash build/with-cloud.sh sh -c \
  'mvn -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false -Dcloud.port=$CLOUD_PORT -Dmqtt.port=$MQTT_PORT'
