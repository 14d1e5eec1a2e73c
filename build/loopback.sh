#!/usr/bin/env bash
# Runs a command in a new network namespace that has only loopback (127.0.0.0/8), so nothing that the
# command does can leave this machine: an address elsewhere fails at once ("Network is unreachable").
# A broadcast to 255.255.255.255 (the LAN search, the AP way's bind request) goes out on loopback, from
# 127.0.0.1, where the camera stand-in hears it.
exec unshare -n sh -c 'ip link set lo up && ip route add 255.255.255.255/32 dev lo src 127.0.0.1 && exec "$@"' sh "$@"
