#!/usr/bin/env bash
# The start: the app under Robolectric from its own manifest (V380ProApplication, then LaunchActivity and the
# screen it opens), against the cloud stand-in, offline and on loopback only; prints what that screen shows.
cd "$(dirname "$0")/.." && mvn -B -q test -Dtest=NONE -Dsurefire.failIfNoSpecifiedTests=false &&
  exec bash build/loopback.sh bash build/with-cloud.sh sh -c \
  'mvn -o -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false -Dcloud.port=$CLOUD_PORT -Dmqtt.port=$MQTT_PORT'
