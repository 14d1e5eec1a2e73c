#!/usr/bin/env bash
# Runs a command in a new network namespace that has only loopback (127.0.0.0/8), so nothing that the
# command does can leave this machine: an address elsewhere fails at once ("Network is unreachable").
exec unshare -n sh -c 'ip link set lo up && exec "$@"' sh "$@"
