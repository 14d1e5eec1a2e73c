#!/usr/bin/env python3
# Stand-in for the vendor cloud (accounts, device list and binding, groups, sharing, messages,
# alarms, cloud-storage plans and orders, wallet, time album, update check, courses). A small local
# HTTP server for .ci/run and the start command; the app's hosts reach it through the developer
# "assign server" settings (GlobalConfiguration.sAssignHttpRequestPrefix, sAssignAlarmMessageIp/Port,
# ...), and the hosts the code names with no setting through the run's proxy settings: the port is
# also an http(s) proxy (CONNECT) and answers TLS with --cert; routes "host/path" answer by Host.
# The cameras' part (alarms, time-lapse scenes, cloud recordings) is played through the camera/*
# routes, and plans and service cards bought outside the app through paid/* (ucloud-plan, time-album-plan, card);
# a place's weather is put in through weather/place, and a launch ad through console/launch-ad.
# Payments never complete: every order stays unpaid and the wallet balance stays 0. No MQTT
# endpoint is handed out unless --mqtt-port names the broker (see "the message service"). Verification
# codes are not sent anywhere: they are kept in the outbox (GET /outbox).
#
# Usage: python3 cloud_server.py --port 18080 [--host 127.0.0.1] [--data store.json]
#                                [--tls-port 18443 --cert cert.pem --key key.pem] [--mqtt-port 18883]

import argparse
import base64
import email
import hashlib
import hmac
import html
import json
import random
import secrets
import socket
import ssl
import struct
import subprocess
import threading
import time
import zlib
from collections import ChainMap
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from socketserver import _SocketWriter
from urllib.parse import parse_qsl, urlsplit

CODE_VALID_SECONDS = 600


def md5(text):
    return hashlib.md5(str(text).encode("utf-8")).hexdigest()


def password_matches(stored, given):
    """The app sends the account password as MD5 (OkHttpUtil); a few old screens send it plain."""
    return str(given) == stored or md5(given) == stored


# ---------------------------------------------------------------- store

class Store:
    """Everything the cloud knows; kept in memory and, with --data, in a JSON file."""

    def __init__(self, path):
        self.path = path
        self.lock = threading.RLock()
        self.data = {
            "next_user_id": 100001, "next_id": 1,
            "users": {},        # username -> user
            "tokens": {},       # access token -> username
            "codes": {},        # target -> {code, type, time}
            "outbox": [],       # verification codes "sent"
            "devices": {},      # device id (str) -> device bound to an account
            "online": {},       # device id (str) -> the camera's online state as camera/status set it (1/0)
            "shares": {},       # share id (str) -> share
            "orders": {},       # order id (str) -> order (never paid)
            "alarms": {},       # device id (str) -> [alarm message]
            "scenes": {},       # device id (str) -> [time-album scene with its files]
            "cloud_plans": {},  # device id (str) -> UCloud plan bought for it elsewhere (paid/ucloud-plan)
            "cloud_records": {},  # device id (str) -> [cloud recording the camera left]
            "third": {},        # "type:openid" -> username (accounts made by a third-party sign-in)
            "feedback": [],     # feedback uploads received (feedback/received lists them)
            "weather": [],      # weather a run put in for a place (weather/place)
            "ratings": [],      # app ratings committed
            "time_plans": {},   # device id (str) -> time-album plan bought for it elsewhere (paid/time-album-plan)
            "cards": {},        # service-card code -> card bought elsewhere (paid/card)
            "online_service": True,  # the cloud's online customer service is open (rating dialog)
            "captchas": {},     # target -> the image captcha's text handed out (user/vcode type random)
            "launch_ads": [],   # launch ads a run put in (console/launch-ad), newest last
            "video_delay": [],  # the players' video delay reports
            "regions": [        # the area codes of the sign-up screen
                {"name": "China", "code": "86", "sort": 1}, {"name": "United States", "code": "1", "sort": 2},
                {"name": "United Kingdom", "code": "44", "sort": 3}, {"name": "Germany", "code": "49", "sort": 4}],
            "releases": [       # app versions, oldest first (update check and version history)
                {"version": "2.2.90", "date": "2026-06-01", "size": 61000000, "description": "Bug fixes"},
                {"version": "2.2.92", "date": "2026-09-01", "size": 62000000, "description": "Alarm list by day"}],
            "courses": [        # the course and demo-point list (type 2 course, others points)
                {"id": 1, "type": 2, "order": 1, "name": "Adding a camera", "link": "/course/1.mp4"},
                {"id": 2, "type": 2, "order": 2, "name": "Sharing a camera", "link": "/course/2.mp4"},
                {"id": 3, "type": 1, "order": 1, "name": "Demo point", "link": "/course/3.mp4"}],
            "products": [
                # package_type 1 year, 2 month, 3 day (package_valid_time counts those); brain and
                # notice: 20 included, 10 not
                {"product_id": 1, "product_name": "7-day loop recording, 1 month", "product_price": "9.90",
                 "original_price": "12.00", "currency_type": "CNY", "package_type": 2,
                 "package_valid_time": 1, "record_save_day": 7, "brain": 10, "notice": 10, "hot": 1},
                {"product_id": 2, "product_name": "30-day loop recording, 1 year", "product_price": "199.00",
                 "original_price": "240.00", "currency_type": "CNY", "package_type": 1,
                 "package_valid_time": 1, "record_save_day": 30, "brain": 20, "notice": 20, "hot": 0},
            ],
            "ucloud_products": [  # the UCloud disk mall: disk in GB, package_type 2 month, 1 year
                {"product_id": 11, "package_type": 2, "package_valid_time": 1, "disk": 50, "unit": "G",
                 "product_price": "15.00", "original_price": "20.00", "hot": 1},
                {"product_id": 12, "package_type": 1, "package_valid_time": 1, "disk": 200, "unit": "G",
                 "product_price": "99.00", "original_price": "150.00", "hot": 0},
            ],
        }
        if path:
            try:
                with open(path, encoding="utf-8") as f:
                    self.data.update(json.load(f))
            except FileNotFoundError:
                pass

    def save(self):
        if self.path:
            with open(self.path, "w", encoding="utf-8") as f:
                json.dump(self.data, f, ensure_ascii=False, indent=1)

    def new_id(self):
        self.data["next_id"] += 1
        return self.data["next_id"] - 1

    def user_by_token(self, token):
        name = self.data["tokens"].get(token or "")
        return self.data["users"].get(name) if name else None

    def user_by_id(self, user_id):
        for u in self.data["users"].values():
            if u["user_id"] == user_id:
                return u
        return None

    def add_message(self, user, **fields):
        msg = {"message_id": self.new_id(), "type": 0, "status": 0, "share_id": 0, "device_id": 0,
               "name": "", "from_username": "", "message": "", "ver": 1, "time": int(time.time())}
        msg.update(fields)
        user["messages"].append(msg)
        _center_push(user, msg)
        return msg


def ok(**fields):
    body = {"result": 0, "error_code": 0}
    body.update(fields)
    return body


def err(code, result=None):
    return {"result": code if result is None else result, "error_code": code}


TOKEN_INVALID = err(401)


# ---------------------------------------------------------------- handlers (path -> function)

ROUTES = {}


def route(*paths):
    def wrap(fn):
        for p in paths:
            ROUTES[p] = fn
        return fn
    return wrap


def authed(fn):
    def wrap(store, p, req):
        user = store.user_by_token(p.get("accesstoken"))
        if user is None:
            return TOKEN_INVALID
        return fn(store, p, req, user)
    return wrap


def _check_code(store, target, code):
    entry = store.data["codes"].get(target)
    if entry is None or str(code) != entry["code"]:
        return 20001
    if time.time() - entry["time"] > CODE_VALID_SECONDS:
        return 20002
    return 0


def _new_token(store, user):
    token = secrets.token_hex(16)
    store.data["tokens"][token] = user["username"]
    return token


# ---- accounts (LoginActivity, RegisterAccountActivity, ResetAccountPasswordActivity, ...)

@route("user/vcode")
def send_code(store, p, req):
    """type reg or resetpwd; the code goes to the outbox instead of a phone or mailbox. Type random: the image
    captcha's text, which the app draws (the outbox shows it too); a code then goes out only with that text
    (random), else 21016."""
    target = str(p.get("username", "")).strip()
    kind = p.get("type")
    if not target or kind not in ("reg", "resetpwd", "random"):
        return err(21002)
    exists = target in store.data["users"]
    if kind != "resetpwd" and exists:
        return err(21003)
    if kind == "resetpwd" and not exists:
        return err(21005)
    captchas = store.data["captchas"]
    if kind == "random":
        captchas[target] = "".join(random.choice("ABCDEFGHJKLMNPQRSTUVWXYZ23456789") for _ in range(4))
        store.data["outbox"].append({"target": target, "type": kind, "code": captchas[target], "time": int(time.time())})
        return ok(random=captchas[target])
    if target in captchas and captchas[target] != p.get("random"):
        return err(21016)
    captchas.pop(target, None)
    code = "%06d" % random.randint(0, 999999)
    store.data["codes"][target] = {"code": code, "type": kind, "time": int(time.time())}
    store.data["outbox"].append({"target": target, "type": kind, "code": code, "time": int(time.time())})
    print("outbox: code %s for %s (%s)" % (code, target, kind), flush=True)
    return ok()


@route("user/check-vcode")
def check_code(store, p, req):
    code = _check_code(store, str(p.get("username", "")).strip(), p.get("vcode"))
    return ok() if code == 0 else err(code)


@route("user/register")
def register(store, p, req):
    username = str(p.get("username", "")).strip()
    if not username or not p.get("password"):
        return err(21002)
    if username in store.data["users"]:
        return err(21003)
    code = _check_code(store, username, p.get("vcode"))
    if code:
        return err(code)
    del store.data["codes"][username]
    user_id = store.data["next_user_id"]
    store.data["next_user_id"] += 1
    store.data["users"][username] = {
        "user_id": user_id, "username": username, "password": str(p["password"]),
        "user_position": str(p.get("position", "")), "register_time": int(time.time()),
        "balance": "0.00", "pay_password": None, "messages": [], "groups": []}
    return ok(user_id=user_id)


@route("user/login")
def login(store, p, req):
    user = store.data["users"].get(str(p.get("username", "")).strip())
    if user is None:
        return err(21001)
    if not password_matches(user["password"], p.get("password", "")):
        return err(21002)
    token = _new_token(store, user)
    store.add_message(user, type=50, message=req.client_address[0])
    return ok(data={"user_id": user["user_id"], "username": user["username"], "access_token": token,
                    "ecs_ip": "", "ecs_port": 0, "ecs_ip2": "", "ecs_port2": 0, "is_open_service": 0},
              user_position=user["user_position"], registerTime=user["register_time"])


@route("user/renew-token")
@authed
def renew_token(store, p, req, user):
    store.data["tokens"].pop(p.get("old_token"), None)
    return ok(access_token=_new_token(store, user))


@route("user/modify-password")
@authed
def modify_password(store, p, req, user):
    if not password_matches(user["password"], p.get("old_password", "")):
        return err(21007)
    user["password"] = str(p.get("new_password", ""))
    return ok()


@route("user/reset-password")
def reset_password(store, p, req):
    username = str(p.get("username", "")).strip()
    user = store.data["users"].get(username)
    if user is None:
        return err(21005)
    code = _check_code(store, username, p.get("vcode"))
    if code:
        return err(code)
    del store.data["codes"][username]
    user["password"] = str(p.get("password", ""))
    for token in [t for t, n in store.data["tokens"].items() if n == username]:
        del store.data["tokens"][token]
    store.add_message(user, type=130, message=req.client_address[0])
    return ok()


@route("user/position")
@authed
def user_position(store, p, req, user):
    return ok(position=user["user_position"])


@route("user/country-code")
def country_code(store, p, req):
    return ok(data=store.data["regions"])


@route("user/third-login")
def third_login(store, p, req):
    """WeChat sign-in (type wx): the openid's account, made at its first sign-in; answered as user/login."""
    openid = str(p.get("openid", ""))
    if not openid:
        return err(21002)
    key = "%s:%s" % (p.get("type", ""), openid)
    username = store.data["third"].get(key)
    if username is None:
        username = store.data["third"][key] = "%s_%s" % (p.get("type", ""), openid)
        user_id = store.data["next_user_id"]
        store.data["next_user_id"] += 1
        store.data["users"][username] = {
            "user_id": user_id, "username": username, "password": secrets.token_hex(8), "user_position": "",
            "register_time": int(time.time()), "balance": "0.00", "pay_password": None, "messages": [], "groups": []}
    user = store.data["users"][username]
    return ok(data={"user_id": user["user_id"], "username": username, "access_token": _new_token(store, user),
                    "ecs_ip": "", "ecs_port": 0, "ecs_ip2": "", "ecs_port2": 0, "is_open_service": 0},
              user_position=user["user_position"], registerTime=user["register_time"])


@route("im/unread")
@authed
def im_unread(store, p, req, user):
    """Chats with the cameras: no camera here sends one, so each asked device has none unread."""
    dids = p.get("dids") or []
    return ok(data=[{"did": str(d), "unread_num": 0} for d in (json.loads(dids) if isinstance(dids, str) else dids)])


@route("im/chat-link")
@authed
def im_chat_link(store, p, req, user):
    """The online service's chat page for an entry (did, entry): this stand-in's own page."""
    return ok(data={"link": "http://%s/h5/page?type=im&did=%s&entry=%s&user_id=%d" % (
        req.headers.get("Host", ""), p.get("did", ""), p.get("entry", ""), user["user_id"])})


# ---- devices (DeviceListFragment, add-device screens, BatchDeleteDeviceActivity)

# the owner's permission on a new-platform camera: live, replay, setting, intercom, alarm information, video call
OWNER_PERMISSION = 0xFC000000


def _device_entry(d):
    # ver 1: the app Base64-decodes device_password; type 0 is the old platform (account + password)
    return {"device_id": d["device_id"], "device_account": d["device_account"],
            "device_password": base64.b64encode(d["device_password"].encode()).decode(), "rand_key": "",
            "ver": 1, "pver": 0, "type": d["type"], "service_id": 0, "group_id": d["group_id"],
            "device_model": d["device_model"], "tlv_type": 0, "model": "",
            "public_key": d.get("public_key", ""), "permission": OWNER_PERMISSION,
            "nickname": d["nickname"], "sort": d["sort"], "ip": "", "mqsl": "", "rk": "", "sub_server": "",
            "p_id": 0, "f_id": "", "im_off": 0, **_mq_fields(d)}


def _share_entry(store, s):
    d = store.data["devices"].get(str(s["device_id"]), {})
    owner = store.user_by_id(s["from_user_id"]) or {}
    return {"share_id": s["share_id"], "from_username": owner.get("username", ""),
            "from_user_id": s["from_user_id"], "device_id": s["device_id"], "str": s["str"],
            "device_model": d.get("device_model", 0), "status": s["status"], "sub_server": "", "sort": 0,
            "p_id": 0, "mqsl": "", "pver": 0, "rk": "", "nickname": s.get("nickname", ""), "ip": "",
            **(_mq_fields(d) if d else {})}


def _held(d, user):
    """The camera as the account holds it, or None: the device itself for its owner; for an account that added it
    with the camera's own account and password, its own entry in d["holders"] (nickname, group, sort, sign-in
    details) over the device, which takes what is written to it."""
    if d is not None and d["owner"] == user["user_id"]:
        return d
    own = (d or {}).get("holders", {}).get(str(user["user_id"]))
    return None if own is None else ChainMap(own, d)


@route("device/list")
@authed
def device_list(store, p, req, user):
    own = sorted((h for h in (_held(d, user) for d in store.data["devices"].values()) if h is not None),
                 key=lambda d: d["sort"])
    shared = [s for s in store.data["shares"].values() if s["to_user_id"] == user["user_id"] and s["status"] == 20]
    return ok(user_id=user["user_id"], renew_token=False, set_username=False, wx_mark=0, opinion_switch=0,
              serve=0, cloud=2, mqtt=0, cascade=0, n_off=0, o_off=0,
              data=[_device_entry(d) for d in own],
              dataBind=[d["device_id"] for d in own if str(d["device_id"]) in store.data["cloud_plans"]],
              data_share=[_share_entry(store, s) for s in shared])


@route("device/add")
@authed
def device_add(store, p, req, user):
    device_id = int(p.get("deviceid") or 0)
    if device_id <= 0:
        return err(10006)
    d = store.data["devices"].get(str(device_id))
    held = _held(d, user)
    code = 10004 if held is not None else 0
    sort = 1 + len([x for x in store.data["devices"].values() if _held(x, user) is not None])
    if d is not None and held is None:
        # another account holds it: an old-platform camera is reached by its own account and password, so an account
        # that gives them keeps the camera too, under its own name and group (the holder's entry stays as it is)
        if (str(p.get("username", "")), str(p.get("password", ""))) != (d["device_account"], d["device_password"]):
            return err(2003)
        held = ChainMap(d.setdefault("holders", {}).setdefault(str(user["user_id"]), {"sort": sort}), d)
    if d is None:
        d = held = {"device_id": device_id, "owner": user["user_id"], "device_model": 0, "type": int(p.get("type") or 0),
                    "public_key": str(p.get("public_key", "")), "pver": int(p.get("pver", 5)), "sort": sort}
        store.data["devices"][str(device_id)] = d
    held.update(device_account=str(p.get("username", "")), device_password=str(p.get("password", "")),
                nickname=str(p.get("nickname", "")), group_id=int(p.get("group_id") or 0))
    return {"result": 0, "error_code": code, "device_model": d["device_model"], "tlv_type": 0, "google_link": ""}


@route("device/update")
@authed
def device_update(store, p, req, user):
    d = _held(store.data["devices"].get(str(p.get("deviceid", ""))), user)
    if d is None:
        return err(10006)
    d.update(device_account=str(p.get("username", "")), device_password=str(p.get("password", "")),
             nickname=str(p.get("nickname", "")), group_id=int(p.get("group_id") or 0),
             device_model=int(p.get("device_model") or 0), type=int(p.get("platform_type") or 0))
    return ok()


@route("device/delete")
@authed
def device_delete(store, p, req, user):
    """str: JSON array of device ids; their shares go with them. An account that holds a camera beside its owner
    only lets its own entry go."""
    for device_id in json.loads(p.get("str") or "[]"):
        key = str(device_id)
        if store.data["devices"].get(key, {}).get("owner") == user["user_id"]:
            del store.data["devices"][key]
            for sid in [k for k, s in store.data["shares"].items() if str(s["device_id"]) == key]:
                del store.data["shares"][sid]
        else:
            store.data["devices"].get(key, {}).get("holders", {}).pop(str(user["user_id"]), None)
    return ok()


@route("device/sort")
@authed
def device_sort(store, p, req, user):
    """OkHttpUtils.updateSort; str: JSON list of DeviceSortInfo {deviceid, group_id, sort}."""
    for entry in json.loads(p.get("str") or "[]"):
        d = _held(store.data["devices"].get(str(entry.get("deviceid"))), user)
        if d is not None:
            d["group_id"], d["sort"] = int(entry.get("group_id", 0)), int(entry.get("sort", 0))
    return ok()


@route("device/screen-nickname")
@authed
def screen_nickname(store, p, req, user):
    """Channel names of a camera: "nickname" is a JSON text {channel: name} (device/set-screen-nickname)."""
    d = store.data["devices"].get(str(p.get("deviceid", "")), {})
    return ok(nickname=json.dumps(d.get("screen_nicknames", {}), ensure_ascii=False))


@route("device/set-screen-nickname")
@authed
def set_screen_nickname(store, p, req, user):
    d = store.data["devices"].get(str(p.get("deviceid", "")))
    if d is None or d["owner"] != user["user_id"]:
        return err(10006)
    d["screen_nicknames"] = {str(e["channel"]): e["nickname"] for e in json.loads(p.get("str") or "[]")}
    return ok()


# ---- new-platform cameras (type 2): the IoT key exchange, stream dispatch and call signal. The cloud hands the
# app's key on to the camera; the camera (stubs/camera) fetches it by session id or woken channel
# (camera/key-exchange) and agrees the session key itself. The stream server named is this stand-in; the stream is
# the camera stand-in's part.

def _iot_device(store, p):
    """The device named in the request's mr.params when the access token's account owns it, else None."""
    user = store.user_by_token(p.get("access_token"))
    d = store.data["devices"].get(str(((p.get("mr") or {}).get("params") or {}).get("device_id", "")))
    return d if user is not None and d is not None and d["owner"] == user["user_id"] else None


@route("v1/app/key_exchange")
def key_exchange(store, p, req):
    d = _iot_device(store, p)
    pubk = ((p.get("tr") or {}).get("params") or {}).get("pubkA")
    if d is None or not d.get("public_key") or not pubk:
        return {"code": 1001, "msg": "no such device"}
    sid = store.new_id() % 0x7fffffff
    d.setdefault("exchanges", {})[str(sid)] = pubk
    return {"code": 1000, "msg": "", "tr": {"result": {"code": 1000},
                                            "data": {"sid": sid, "exp": int(time.time()) + 86400}}}


@route("camera/key-exchange")
def camera_key_exchange(store, p, req):
    """The camera's part: the app key of a session the key exchange opened (sid) or of a wake-up it heard (uuid)."""
    d = _camera(store, p) or {}
    pubk = (d.get("exchanges", {}).get(str(p.get("sid"))) if p.get("sid")
            else d.get("woken", {}).get(str(p.get("uuid"))))
    return ok(pubkA=pubk) if pubk else err(404)


@route("api/v1/get_stream_server")
def stream_server(store, p, req):
    if str(p.get("dev_id", "")) not in store.data["devices"]:
        return {"code": 4004, "data": []}
    port = req.server.server_address[1]
    return {"code": 2000, "data": [{"ip": "127.0.0.1", "domain": "127.0.0.1",
                                    "tp": {"call_port": port, "trans_port": port}}]}


@route("v1/app/call")
def call_signal(store, p, req):
    d = _iot_device(store, p)
    if d is None:
        return {"code": 1001, "msg": "no such device"}
    return {"code": 1000, "msg": "", "mr": {"result": {
        "channel_handle": store.new_id(), "channel_token": secrets.token_hex(8), "trs_ip": "127.0.0.1",
        "trs_port": req.server.server_address[1]}}}


@route("v1/app/create")
def create_channel(store, p, req):
    """The channel of an MQ-woken camera (pver 5): the app then wakes the camera on the message service."""
    d = _iot_device(store, p)
    if d is None:
        return {"code": 1001, "msg": "no such device", "request_id": p.get("request_id")}
    port = req.server.server_address[1]
    return {"code": 1000, "msg": "", "request_id": p.get("request_id"), "mr": {"result": {
        "app_trs_ip": "127.0.0.1", "app_trs_port": port, "trs_ip": "127.0.0.1", "trs_port": port, "cascade": 0,
        "cross_region": 0, "channel_handle": store.new_id(), "channel_token": secrets.token_hex(8),
        "uuid": secrets.token_hex(16)}}}


@route("v1/app/devcloudinfo")
def device_cloud_info(store, p, req):
    """Platform query of the add-device screens (the IoT device-model server, its developer setting):
    no camera here is on the IoT platform, so no entry; the app goes on with an old-platform device."""
    return {"code": 1200, "msg": "", "data": []}


@route("v1/app/status")
def device_status(store, p, req):
    """The cameras' online state (the device list's check, the add ways): as camera/status set it; a camera this
    stand-in doesn't know is left out."""
    ids = [str(i) for i in ((p.get("mr") or {}).get("params") or {}).get("devices") or []]
    return {"code": 0, "msg": "", "devices": [{"device_id": int(i), "status": store.data["online"][i], "alarm_status": 0}
                                               for i in ids if i in store.data["online"]]}


@route("simplan.example/hs/dev/getGridTimeout")
def grid_timeout(store, p, req):
    """How long the add screen waits for a 4G camera to come online (seconds): the cloud's 180 for a camera it
    knows."""
    if str(p.get("dev_id", "")) not in store.data["online"]:
        return {"code": 1, "msg": "unknown device"}
    return {"code": 0, "msg": "", "data": {"grid_network_timeout": 180, "is_lte": 0}}


@route("simplan.example/hs/overseas/package/getMonthPrice")
def oversea_month_price(store, p, req):
    """The monthly fee of an overseas 4G camera's data plan (the naming page): no camera here has one."""
    return {"code": 1, "msg": "no overseas plan", "data": None}


@route("group/list")
@authed
def group_list(store, p, req, user):
    return ok(data=user["groups"])


@route("group/add")
@authed
def group_add(store, p, req, user):
    group = {"group_id": store.new_id(), "user_id": user["user_id"], "group_name": str(p.get("name", "")),
             "group_icon": int(p.get("icon") or 0)}
    user["groups"].append(group)
    return ok(group_id=group["group_id"])


@route("group/modify")
@authed
def group_modify(store, p, req, user):
    for g in user["groups"]:
        if g["group_id"] == int(p.get("group_id") or 0):
            g["group_name"], g["group_icon"] = str(p.get("name", "")), int(p.get("icon") or 0)
            return ok()
    return err(10005)


@route("group/add-devices")
@authed
def group_add_devices(store, p, req, user):
    """str: JSON array of device ids, moved into group_id (0: out of every group)."""
    group_id = int(p.get("group_id") or 0)
    if group_id and not any(g["group_id"] == group_id for g in user["groups"]):
        return err(10005)
    for device_id in json.loads(p.get("str") or "[]"):
        d = _held(store.data["devices"].get(str(device_id)), user)
        if d is not None:
            d["group_id"] = group_id
    return ok()


@route("group/delete")
@authed
def group_delete(store, p, req, user):
    user["groups"] = [g for g in user["groups"] if g["group_id"] != int(p.get("group_id") or 0)]
    return ok()


# ---- sharing (DeviceShareActivity, MyMessageActivity, HomePageActivity)
# share errors: result 10019 with error_code 28001..28006

@route("share/device")
@authed
def share_invite(store, p, req, user):
    device_id = int(p.get("device_id") or 0)
    d = store.data["devices"].get(str(device_id))
    if d is None or d["owner"] != user["user_id"]:
        return err(28004, 10019)
    target = store.data["users"].get(str(p.get("to_username", "")).strip())
    if target is None:
        return err(28001, 10019)
    for s in store.data["shares"].values():
        if s["device_id"] == device_id and s["to_user_id"] == target["user_id"] and s["status"] != 30:
            return err(28002 if s["status"] == 20 else 28006, 10019)
    share_id = store.new_id()
    store.data["shares"][str(share_id)] = {"share_id": share_id, "device_id": device_id,
                                           "from_user_id": user["user_id"], "to_user_id": target["user_id"],
                                           "to_username": target["username"], "str": p.get("str", ""),
                                           "nickname": d["nickname"], "status": 10}
    store.add_message(target, type=30, status=10, share_id=share_id, device_id=device_id, name=d["nickname"],
                      from_username=user["username"], message=str(device_id))
    return ok()


@route("share/update")
@authed
def share_update(store, p, req, user):
    """Owner side: the camera's sign-in details and name changed on this phone (sent on every rename)."""
    d = _held(store.data["devices"].get(str(p.get("deviceid", ""))), user)
    if d is None:
        return err(10006)
    d.update(device_account=str(p.get("username", d["device_account"])),
             device_password=str(p.get("password", d["device_password"])), nickname=str(p.get("nickname", d["nickname"])))
    return ok()


@route("h5/page", "cdn.example/epitome/index.php")
def h5_page(store, p, req):
    """This stand-in's own pages (h5/link, the online service, the app store, clauses, the miniature recording's
    tips): a plain page naming what it is for (the page type, the camera shared, the account)."""
    d = store.data["devices"].get(str(p.get("device_id") or p.get("did") or ""))
    user = store.user_by_id(int(p.get("user_id") or 0))
    page = p.get("type") or urlsplit(req.path).path.strip("/")
    lines = ["page: %s" % page] + (["camera: %s (%s)" % (d["nickname"], d["device_id"])] if d else []) + (
        ["account: %s" % user["username"]] if user else [])
    title = str(page).split("/")[0]
    title = {"service": "Online service", "epitome": "Tips"}.get(title, title.replace("-", " ").capitalize())
    return "<html><head><title>%s</title></head><body>%s</body></html>" % (
        html.escape(title), "".join("<p>%s</p>" % html.escape(x) for x in lines))


STATIC_PAGES = {"Agreement/index.php": "Agreement", "Agreement/protocolfile/guidepro/index.php": "Common questions",
                "ad/views/index.php": "Cloud storage", "cancel": "Close account"}


@route(*("static-pages.example/" + page for page in STATIC_PAGES))
def static_page(store, p, req):
    """The app's fixed pages (the user agreement and privacy policy by type, common questions, the cloud's "learn more",
    closing the account): plain pages of this stand-in with the title of what each is for."""
    title = STATIC_PAGES[urlsplit(req.path).path.strip("/")]
    if title == "Agreement":
        title = {"user": "User agreement", "privacy": "Privacy policy", "clause": "Terms of service"}.get(p.get("type"),
                                                                                                   "Clause %s" % p.get("type"))
    return "<html><head><title>%s</title></head><body><p>%s</p></body></html>" % (html.escape(title), html.escape(title))


@route("h5/link")
@authed
def h5_link(store, p, req, user):
    """Pages of the cloud (sharing, orders, contracts, contacts): this stand-in's own page for each."""
    page = "http://%s/h5/page?type=%s&user_id=%d" % (req.headers.get("Host", ""), p.get("type") or "share",
                                                     user["user_id"])
    return ok(share_link=page, link=page, google_link="", contract_link=page + "&contract=1",
              contract_link2=page + "&contract=2")


@route("share/device-list")
@authed
def share_list(store, p, req, user):
    device_id = int(p.get("device_id") or 0)
    shares = [{"share_id": s["share_id"], "to_username": s["to_username"], "str": s["str"], "status": s["status"]}
              for s in store.data["shares"].values()
              if s["device_id"] == device_id and s["from_user_id"] == user["user_id"]]
    return ok(data=shares) if shares else err(28003, 10019)


@route("share/authorized")
@authed
def share_authorized(store, p, req, user):
    """Owner side: "del" withdraws a share, "update" rewrites the shared device's details."""
    device_id = int(p.get("device_id") or 0)
    mine = [s for s in store.data["shares"].values()
            if s["from_user_id"] == user["user_id"] and s["device_id"] == device_id]
    if p.get("type") == "update":
        for s in mine:
            s["str"] = p.get("str", s["str"])
        return ok()
    s = store.data["shares"].get(str(p.get("share_id")))
    if s is None or s not in mine:
        return err(28005, 10019)
    del store.data["shares"][str(s["share_id"])]
    target = store.user_by_id(s["to_user_id"])
    if target is not None and s["status"] == 20:
        store.add_message(target, type=40, device_id=device_id, from_username=user["username"],
                          message=str(device_id))
    return ok()


@route("share/handle")
@authed
def share_handle(store, p, req, user):
    """Receiver side: act "add" accepts an invitation, "del" refuses it or drops an accepted share."""
    s = store.data["shares"].get(str(p.get("share_id")))
    if s is None or s["to_user_id"] != user["user_id"]:
        return err(28005, 10019)
    if p.get("act") == "add":
        if s["status"] == 20:
            return err(28002, 10019)
        s["status"] = 20
    elif s["status"] == 20:
        del store.data["shares"][str(s["share_id"])]
    else:
        s["status"] = 30
    for m in user["messages"]:
        if m["type"] == 30 and m["share_id"] == s["share_id"]:
            m["status"] = s["status"]
    return ok()


@route("share/nickname")
@authed
def share_nickname(store, p, req, user):
    """Receiver side: renames an accepted share in this account's list (the naming page after accepting)."""
    s = store.data["shares"].get(str(p.get("share_id")))
    if s is None or s["to_user_id"] != user["user_id"]:
        return err(28005, 10019)
    s["nickname"] = str(p.get("nickname", ""))
    return ok()


@route("share/news")
@authed
def share_news(store, p, req, user):
    """Pending invitations, and msg_ver: the newest message; the app keeps the msg_ver it has read."""
    pending = [s for s in store.data["shares"].values() if s["to_user_id"] == user["user_id"] and s["status"] == 10]
    return ok(msg_ver=max([m["message_id"] for m in user["messages"]] or [0]), tips=10, preview_pm=0, discount=0,
              google_link="", mark="", data=[_share_entry(store, s) for s in pending])


# ---- account messages (share invitations, withdrawn shares, sign-ins, password resets)

@route("message/list")
@authed
def message_list(store, p, req, user):
    if not user["messages"]:
        return err(28005, 10019)
    return ok(msg_ver=max(m["message_id"] for m in user["messages"]), data=user["messages"])


# ---- alarms (alarm message servers; https in the app: the same port answers TLS, see --cert)
# An alarm is kept in the shape of the servers' list entries (AlarmMsgResponse.DataBean): id, did, type,
# msg, atime (local time text) and itime (milliseconds); its picture is kept beside it.

def _alarms_for(store, device_id):
    return sorted(store.data["alarms"].get(str(device_id), []), key=lambda a: a["itime"], reverse=True)


def _listed(alarm):
    return {k: v for k, v in alarm.items() if k != "picture"}


@route("camera/alarm")
def camera_alarm(store, p, req):
    """The camera's part: a camera leaves an alarm (did, type, msg, time in ms, picture as Base64 JPEG/PNG, custom)."""
    device_id = int(p.get("did") or 0)
    itime = int(p.get("time") or time.time() * 1000)
    alarm = {"id": store.new_id(), "aid": 0, "did": device_id, "type": int(p.get("type") or 1), "ver": 1,
             "msg": str(p.get("msg", "")), "atime": time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(itime / 1000)),
             "itime": itime, "level": 0, "picture": str(p.get("picture", ""))}
    alarm["aid"] = alarm["id"]
    if p.get("custom"):
        alarm["custom"] = p["custom"]
    store.data["alarms"].setdefault(str(device_id), []).append(alarm)
    return ok(id=alarm["id"])


@route("api/v2/data/alarm/list")
def alarm_list_v2(store, p, req):
    user = store.user_by_token(p.get("token"))
    if user is None or int(p.get("uid") or 0) != user["user_id"]:
        return {"code": 2401, "msg": "token invalid", "results": 0, "list_task": []}
    device_id = int(p.get("dev_id") or 0)
    owned = store.data["devices"].get(str(device_id), {}).get("owner") == user["user_id"] or any(
        s["device_id"] == device_id and s["to_user_id"] == user["user_id"] and s["status"] == 20
        for s in store.data["shares"].values())
    if not owned:
        return {"code": 2403, "msg": "device not in account", "results": 0, "list_task": []}
    start, end = int(p.get("start_time") or 0), int(p.get("end_time") or -1)
    found = [_listed(a) for a in _alarms_for(store, device_id)
             if a["itime"] > start and (end < 0 or a["itime"] < end)][:int(p.get("count") or 10)]
    return {"code": 2000, "msg": "success", "results": len(found), "list_task": found}


@route("GetSSAlarmMsg/NVSSGetAlarmNewMessageList", "GetSSAlarmMsg/NVSSGetAlarmMessageListMore")
def alarm_list_legacy(store, p, req):
    """Old-platform list: param is Base64 JSON; the answer is Base64 JSON too."""
    device_id = int(p.get("did") or 0)
    if "ftime" in p:
        found = [a for a in _alarms_for(store, device_id) if a["itime"] > int(p["ftime"])]
    else:
        found = [a for a in _alarms_for(store, device_id)
                 if int(p.get("stime") or 0) <= a["itime"] <= int(p.get("etime") or 2 ** 62)]
    found = [_listed(a) for a in found[:int(p.get("count") or 10)]]
    body = {"code": 0, "result": len(found), "desc": 100 if found else 0, "value": found}
    return base64.b64encode(json.dumps(body).encode()).decode()


@route("api/v2/service/jg/token", "api/v2/service/jg/device")
def push_register(store, p, req):
    """Push registration (message-server.example): the phone's push client id and the cameras it wants alarms of."""
    client = store.data.setdefault("push_clients", {}).setdefault(str(p.get("clientid") or p.get("client_id") or ""), {})
    client.update({k: v for k, v in p.items() if k and k != "sign"})
    return {"code": 2000, "msg": "success"}


@route("GetAlarmMsg/NVGetAlarmPictureByID")
def alarm_picture_legacy(store, p, req):
    """Old-platform picture of an alarm (did, aid: the list entry's id): result 1 with the picture."""
    alarm = next((a for a in store.data["alarms"].get(str(p.get("did", "")), []) if a["id"] == int(p.get("aid") or 0)),
                 None)
    if alarm is None or not alarm["picture"]:
        return {"result": -1}
    return {"result": 1, "image": alarm["picture"], "p_count": 0, "p_set": ""}


# ---- cloud storage plans and orders; no payment ever completes, so no account holds a plan

def _product(store, product_id):
    return next((x for x in store.data["products"] if x["product_id"] == int(product_id or 0)), None)


@route("ucloud/user-service-type")
@authed
def user_service_type(store, p, req, user):
    # service_type 50: the account is on the current cloud-storage line (NewCloudStorageFragment); 10 with
    # life_type 20 when a camera of the account holds a time-album plan (SmartMiniatureFragment)
    timed = any(store.data["devices"].get(did, {}).get("owner") == user["user_id"] for did in store.data["time_plans"])
    return ok(service_type=10 if timed else 50, life_type=20 if timed else 0, disk="", disk_add="", disk_renew="",
              service="", opinion_switch=0)


@route("ucloud/new-plan-list")
@authed
def new_plan_list(store, p, req, user):
    """The account's cameras bound to a UCloud plan (paid/ucloud-plan): bind_status 20, all-day recording (event_type 2)
    with its thumbnails (long_off, miniature_off 40), no renewal due (need_renew 10), AI off (brain 10)."""
    bound = []
    for did, plan in store.data["cloud_plans"].items():
        d = store.data["devices"].get(did)
        product = next((x for x in store.data["ucloud_products"] if x["product_id"] == plan["product_id"]), None)
        if d is None or d["owner"] != user["user_id"] or product is None:
            continue
        bound.append({"disk_id": plan["product_id"], "device_id": d["device_id"], "save_time": 7, "need_renew": 10,
                      "name": "%d%s" % (product["disk"], product["unit"]), "event_type": 2, "begin_time": plan["time"],
                      "end_time": plan["end"], "bind_status": 20,
                      "bind_info": {"long_off": plan.get("long_off", 40), "miniature_off": 40, "brain": plan.get("brain", 10),
                                    "device_type": 10, "record_resolution": plan.get("record_resolution", 0)},
                      "nickname": d["nickname"], "buck_list": [], "ai_status": 0})
    return ok(data=bound, data_unbind=[], question_link="", s3_url="", free_status=0, brain_type=0, brain_last_days=0)


@route("ucloud/new-device-status")
@authed
def new_device_status(store, p, req, user):
    """The cloud tab's camera settings: uploading (long_off 40 on, 20 off), resolution (10 SD, 20 HD) and AI alarms
    (brain 20 on, 10 off), kept on the camera's plan and answered in its bind_info (ucloud/new-plan-list)."""
    d = store.data["devices"].get(str(p.get("deviceid", "")))
    plan = store.data["cloud_plans"].get(str(p.get("deviceid", "")))
    if d is None or d["owner"] != user["user_id"] or plan is None:
        return err(10006)
    plan.update(long_off=int(p.get("long_off") or 0), record_resolution=int(p.get("resolution") or 0),
                brain=int(p.get("brain") or 0))
    return ok()


@route("cloud/user-plan-list")
@authed
def user_plan_list(store, p, req, user):
    return err(23001)


@route("cloud/renew-plan-list")
@authed
def renew_plan_list(store, p, req, user):
    return ok(data=[dict(x, status=1) for x in store.data["products"]])


# UCloud (disks shared by an account's cameras): no disk is ever paid for in the app; a camera is bound to
# one only where paid/ucloud-plan says it was bought elsewhere (else bind-status: result 10005 / 25003)

@route("ai/free-ai-event")
@authed
def free_ai_event(store, p, req, user):
    """The free AI alarm service a camera may receive once (no payment)."""
    d = store.data["devices"].get(str(p.get("deviceid", "")))
    if d is None or d["owner"] != user["user_id"] or d.get("ai_free"):
        return err(10006)
    d["ai_free"] = True
    return ok()


@route("ucloud/user-plan-list")
@authed
def ucloud_user_plans(store, p, req, user):
    """The UCloud manager: the account's disks (a plan bought elsewhere, one camera each) and the cameras bound to
    them (sum slots, use bound), nothing recorded yet (percent 0)."""
    disks, bound = [], []
    for did, plan in store.data["cloud_plans"].items():
        d = store.data["devices"].get(did)
        product = next((x for x in store.data["ucloud_products"] if x["product_id"] == plan["product_id"]), None)
        if d is None or d["owner"] != user["user_id"] or product is None:
            continue
        disks.append({"disk_id": plan["product_id"], "disk": product["disk"], "begin_time": plan["time"],
                      "end_time": plan["end"], "disk_name": "%d%s" % (product["disk"], product["unit"]), "bind_sum": 1})
        bound.append({"device_id": d["device_id"], "record_resolution": 0, "long_off": 40, "brain": 10,
                      "exclusive_off": 10, "bind_status": 20, "updated_at": plan["time"], "miniature_off": 40,
                      "device_type": 10})
    return ok(need_renew=0, set={"longoff": 0, "recordresolution": 0}, brain_last_days=0, brain_type=0, percent=0,
              sum=len(disks), use=len(bound), sum_disk=sum(x["disk"] for x in disks),
              protocol="http://%s/h5/page?type=ucloud-clause" % req.headers.get("Host", ""), data=disks, data2=bound)


@route("ucloud/mall-info")
@authed
def ucloud_mall(store, p, req, user):
    products = store.data["ucloud_products"]
    return ok(currency_type="CNY", pay_way="wxpay", pay_way2="Vcoin",
              protocol="http://%s/h5/page?type=ucloud-clause" % req.headers.get("Host", ""),
              data=[dict(x, v_price=x["product_price"], original_v_price=x["original_price"]) for x in products],
              data2=[{"disk": d, "unit": "G"} for d in sorted({x["disk"] for x in products})])


@route("ucloud/pay")
@authed
def ucloud_pay(store, p, req, user):
    product = next((x for x in store.data["ucloud_products"] if x["product_id"] == int(p.get("product_id") or 0)), None)
    if product is None:
        return err(1104)
    if p.get("pay_way") == "balance":
        return err(29002)  # balance 0
    order_id = store.new_id()
    store.data["orders"][str(order_id)] = {
        "id": order_id, "product_id": product["product_id"], "new_product_name": "%d%s" % (product["disk"], product["unit"]),
        "amount": float(product["product_price"]) * int(p.get("count") or 1), "currency_type": "CNY",
        "pay_type": p.get("pay_way", ""), "status": 0, "time": int(time.time()), "deviceId": 0}
    return ok(order_id=order_id, string="order_id=%d&status=unpaid" % order_id,
              link="http://%s/pay/order?id=%d" % (req.headers.get("Host", ""), order_id))


def _plan_days(product, days):
    """The days given, else the UCloud plan's whole length."""
    return int(days or (365 if product["package_type"] == 1 else 30) * product["package_valid_time"])


def _bind_ucloud_plan(store, device_id, user_id, product, days):
    now = int(time.time())
    store.data["cloud_plans"][str(device_id)] = {"product_id": product["product_id"], "user_id": user_id,
                                                 "time": now, "end": now + days * 86400}


@route("paid/ucloud-plan")
def ucloud_plan_paid(store, p, req):
    """A UCloud plan (product_id) the camera's owner paid for outside the app: the camera (did) is bound to it.
    days: the days it has left (else its whole length); within 7 the cloud sends the owner its expiry reminder."""
    d = store.data["devices"].get(str(p.get("did", "")))
    product = next((x for x in store.data["ucloud_products"] if x["product_id"] == int(p.get("product_id") or 0)), None)
    if d is None or product is None:
        return err(10005)
    days = _plan_days(product, p.get("days"))
    _bind_ucloud_plan(store, d["device_id"], d["owner"], product, days)
    if days <= 7:
        store.add_message(store.user_by_id(d["owner"]), type=80, device_id=d["device_id"], message=str(days),
                          name="%d%s" % (product["disk"], product["unit"]))
    return ok()


@route("paid/time-album-plan")
def time_album_plan_paid(store, p, req):
    """A time-album plan the camera's owner paid for outside the app (did, days: else 30): its account is on the
    time album."""
    d = store.data["devices"].get(str(p.get("did", "")))
    if d is None:
        return err(10005)
    store.data["time_plans"][str(d["device_id"])] = {"user_id": d["owner"], "time": int(time.time()),
                                                     "days": int(p.get("days") or 30)}
    return ok()


@route("paid/card")
def card_paid(store, p, req):
    """A service card bought outside the app: its code and its type (ai_free, new_cloud_free or disk); a cloud
    card's plan: product_id (a UCloud plan, else 11) and days (else the plan's length)."""
    store.data["cards"][str(p.get("code", ""))] = {"type": str(p.get("type", "")), "used": False,
                                                   "product_id": int(p.get("product_id") or 11), "days": int(p.get("days") or 0)}
    return ok()


@route("card/check-code")
@authed
def card_check_code(store, p, req, user):
    """A scanned code: the type of an unused card the cloud knows, else 27001 (the scanner says unsupported)."""
    card = store.data["cards"].get(str(p.get("code", "")))
    if card is None or card["used"]:
        return err(27001)
    return ok(type=card["type"])


@route("cloud/exchange")
@authed
def card_exchange(store, p, req, user):
    """A card's code exchanged once for its plan on the chosen camera (deviceid; 0: none chosen, the plan goes
    to the account): a cloud card binds the camera to its UCloud plan (product_id, days, as paid/ucloud-plan),
    an ai_free card gives the camera its free AI service. Unknown code 27001, used 27002, a camera not of
    the account 27007; name and days: what the success text shows."""
    card = store.data["cards"].get(str(p.get("code", "")))
    if card is None:
        return err(27001)
    if card["used"]:
        return err(27002)
    device_id = int(p.get("deviceid") or 0)
    d = store.data["devices"].get(str(device_id))
    if device_id and (d is None or d["owner"] != user["user_id"]):
        return err(27007)
    product = next((x for x in store.data["ucloud_products"] if x["product_id"] == int(card.get("product_id") or 11)),
                   store.data["ucloud_products"][0])
    days = _plan_days(product, card.get("days"))
    if d is not None and card["type"] == "ai_free":
        d["ai_free"] = True
    elif d is not None:
        _bind_ucloud_plan(store, device_id, user["user_id"], product, days)
    card.update(used=True, user_id=user["user_id"], device_id=device_id)
    return ok(name="%d%s" % (product["disk"], product["unit"]), days=days)


@route("camera/cloud-record")
def camera_cloud_record(store, p, req):
    """The camera's part: a camera leaves a cloud recording (did, channel, start in s, length in s, type,
    data: the file as Base64, picture: its picture as Base64, zone: the camera's time zone in hours, 8 unless given,
    as the camera stand-in's). Its date and time are on the camera's clock, as the app reads them."""
    device_id, start = int(p.get("did") or 0), int(p.get("start") or time.time())
    local = time.gmtime(start + int(p.get("zone", 8)) * 3600)
    record = {"id": store.new_id(), "device_id": device_id, "channel": int(p.get("channel") or 0),
              "date": int(time.strftime("%Y%m%d", local)), "time": int(time.strftime("%H%M%S", local)),
              "rec_type": int(p.get("type") or 1), "rec_time_length": int(p.get("length") or 60), "rec_time": start,
              "server_time": start, "bucket_index": 0, "cam_type": 0, "pano_center_x": 0, "pano_center_y": 0,
              "pano_radius": 0, "file_name": time.strftime("%Y%m%d%H%M%S", local) + ".mp4", "image_link": "",
              "share_key": "", "rand_num": "", "data": str(p.get("data", "")), "picture": str(p.get("picture", ""))}
    store.data["cloud_records"].setdefault(str(device_id), []).append(record)
    return ok(id=record["id"])


@route("rec/list")
@authed
def ucloud_rec_list(store, p, req, user):
    """A bound camera of the account: type 2 the days that hold records (newest first), else the records of
    the day sent (yyyy-MM-dd) on the channel; by page; result 200."""
    device_id, plan = str(p.get("deviceid", "")), store.data["cloud_plans"].get(str(p.get("deviceid", "")))
    if plan is None or plan["user_id"] != user["user_id"]:
        return {"result": 25003}
    records = [r for r in store.data["cloud_records"].get(device_id, []) if r["channel"] == int(p.get("channel") or 0)]
    day = int(str(p.get("date") or "0").replace("-", ""))
    if int(p.get("type") or 0) == 2:
        found = [{"device_id": int(device_id), "channel": int(p.get("channel") or 0), "type": 2,
                  "date": "%s-%s-%s" % (str(d)[:4], str(d)[4:6], str(d)[6:])}
                 for d in sorted({r["date"] for r in records}, reverse=True)]
    else:
        found = sorted(({k: v for k, v in dict(r, user_id=user["user_id"]).items() if k not in ("data", "picture")}
                        for r in records if r["date"] == day), key=lambda r: r["time"])
    size, page = int(p.get("page_size") or 20), max(int(p.get("page") or 1), 1)
    return {"result": 200, "key": md5("%s:%s:%s" % (device_id, day, plan["time"])),
            "data": found[(page - 1) * size:page * size]}


@route("rec/image-info", "ucloud/image-info")
@authed
def ucloud_rec_images(store, p, req, user):
    """The newest recordings' pictures of the account's bound cameras (deviceid, 0: all), by camera: days kept and
    items (id, rec_time, image_url: the picture the camera left with the recording, else ""); result 200."""
    host, data = req.headers.get("Host", ""), {}
    for did, plan in store.data["cloud_plans"].items():
        if plan["user_id"] == user["user_id"] and int(p.get("deviceid") or 0) in (0, int(did)):
            records = sorted(store.data["cloud_records"].get(did, []), key=lambda r: -r["rec_time"])[:10]
            data[did] = {"days": "7", "items": [{"id": r["id"], "rec_time": r["rec_time"], "image_url": "http://%s/rec/image?id=%d"
                                                 % (host, r["id"]) if r.get("picture") else ""} for r in records]}
    return {"result": 200, "data": data}


@route("rec/image")
def ucloud_rec_image(store, p, req):
    record = next((r for rs in store.data["cloud_records"].values() for r in rs if str(r["id"]) == str(p.get("id"))), None)
    return base64.b64decode(record["picture"]) if record and record.get("picture") else b""


@route("download.php")
def ucloud_rec_download(store, p, req):
    """param: Base64 JSON (access_token, device_id, channel, date, time): the recording's file, else code and msg."""
    user = store.user_by_token(p.get("access_token"))
    plan = store.data["cloud_plans"].get(str(p.get("device_id", "")))
    if user is None or plan is None or plan["user_id"] != user["user_id"]:
        return {"code": 401, "msg": "no access"}
    record = next((r for r in store.data["cloud_records"].get(str(p.get("device_id", "")), [])
                   if (r["channel"], r["date"], r["time"]) == (int(p.get("channel") or 0), int(p.get("date") or 0),
                                                               int(p.get("time") or 0))), None)
    if record is None or not record["data"]:
        return {"code": 404, "msg": "no such recording"}
    return base64.b64decode(record["data"])


@route("ucloud/bind-status", "ucloud/bind-status-new")
@authed
def ucloud_bind_status(store, p, req, user):
    """With ai=1, the camera's AI alarm service: 20 once its free service was received, else 0 (offered free).
    Without it, the plan the camera is bound to and by whom (userid)."""
    plan = store.data["cloud_plans"].get(str(p.get("deviceid", "")))
    if not p.get("ai") and plan is not None:
        return ok(userid=plan["user_id"], product_id=plan["product_id"])
    if not p.get("ai"):
        return err(25003, 10005)
    ai_free = store.data["devices"].get(str(p.get("deviceid", "")), {}).get("ai_free", False)
    return ok(type="", ai=20 if ai_free else 0, ai_type="summary", ai_label=[], free_ai_device=0 if ai_free else 20,
              s3_url="", free=0, mini=0, norm=0)


@route("ucloud/device-info")
@authed
def ucloud_device_info(store, p, req, user):
    """bind_status 20 while the camera is bound to a plan, else 10 (not opened: the players offer the service)."""
    bound = str(p.get("deviceid", "")) in store.data["cloud_plans"]
    return ok(bind_status=20 if bound else 10, leisure=0, free=0, passivity=0, s3_url="", buck_list=[],
              bucket=_bucket(req))


def _bucket(req):
    # the record servers of bucket 0: this stand-in (list: http prefix, video: ip and port, download: host)
    host = req.headers.get("Host", "")
    ip, port = host.rsplit(":", 1) if ":" in host else (host, "80")
    return {"list": "http://" + host, "bucket_index": 0, "video": ip, "video_port": int(port), "download": host,
            "miniature": ip, "miniature_port": int(port)}


@route("ucloud/host-list")
@authed
def ucloud_host_list(store, p, req, user):
    return ok(data=_bucket(req))


@route("product/list")
@authed
def product_list(store, p, req, user):
    return ok(data=store.data["products"])


@route("service/list")
@authed
def service_list(store, p, req, user):
    return err(10005)


@route("service/info", "service/bind")
@authed
def service_info(store, p, req, user):
    return err(23001)


@route("device/authorize-token")
@authed
def authorize_token(store, p, req, user):
    """The token the app hands a new camera (AP, QR, BLE, 4G ways) so that it binds to the account (camera/bind)."""
    return {"result": 0, "error_code": 0, "bind_token": "%016x" % random.getrandbits(64)}


@route("device/get-token")
@authed
def device_token(store, p, req, user):
    """The binding token of a camera of the account (CloudServiceHelper, result 1001) for ordering a plan for it;
    2003 (describe 1100) when it is another account's camera. Nothing is paid with it."""
    d = store.data["devices"].get(str(p.get("deviceid", "")))
    if d is None or d["owner"] != user["user_id"]:
        return {"result": 2003, "describe": 1100}
    d.setdefault("token", random.randint(100000, 999999))
    return {"result": 1001, "token": d["token"], "international_pay": 0, "ucloud": 1}


@route("cloud/product-info")
@authed
def product_info(store, p, req, user):
    product = _product(store, p.get("product_id"))
    if product is None:
        return err(1104)
    data = dict(product, product_stock=1, foreign_language="",
                status=1, v_price=product["product_price"])
    return ok(pay_way="wxpay,alipay", pay_way2="Vcoin", protocol="", data=data)


@route("cloud/purchase")
def purchase(store, p, req):
    """CloudServicePurchaseRequest as Gson writes it (mProductID, mPackageCount, mPayWay,
    mMD5PayPassword); it carries no token, so the order is not tied to an account."""
    product = _product(store, p.get("mProductID"))
    if product is None:
        return err(1104)
    pay_way = p.get("mPayWay", "")
    if pay_way == "balance":
        return err(29002)  # balance 0: nothing can be paid from the wallet
    order_id = store.new_id()
    store.data["orders"][str(order_id)] = {
        "id": order_id, "product_id": product["product_id"], "new_product_name": product["product_name"],
        "amount": float(product["product_price"]) * int(p.get("mPackageCount") or 1),
        "currency_type": product["currency_type"], "pay_type": pay_way, "status": 0, "time": int(time.time()),
        "deviceId": 0}
    return ok(order_id=order_id, service_id=0, string="order_id=%d&status=unpaid" % order_id,
              link="http://%s/pay/order?id=%d" % (req.headers.get("Host", ""), order_id))


@route("pay/h5-link", "pay/h5-link-ai")
@authed
def h5_pay_link(store, p, req, user):
    """The web purchase page the app opens (H5PayInfo: type, renew, did, ...; -ai: the AI alarm service): an order is made and its
    page says "not paid"; no plan is ever bound."""
    order_id, product = store.new_id(), _product(store, p.get("proudctID")) or {}
    store.data["orders"][str(order_id)] = {
        "id": order_id, "product_id": product.get("product_id", 0),
        "new_product_name": product.get("product_name", str(p.get("type", ""))), "amount": float(product.get("product_price", 0)),
        "currency_type": "CNY", "pay_type": "web", "status": 0, "time": int(time.time()),
        "deviceId": int(p.get("did") or 0)}
    return ok(link="http://%s/pay/order?id=%d" % (req.headers.get("Host", ""), order_id), google_link="")


@route("cloud/service-id", "cloud/plan-service-id")
@authed
def service_id_of_order(store, p, req, user):
    if str(p.get("order_id")) not in store.data["orders"]:
        return err(29005)
    return err(26003)  # the order exists but was not paid


# ---- wallet (balance stays 0)

@route("wallet/balance")
@authed
def wallet_balance(store, p, req, user):
    return ok(balance=user["balance"], password=None if user["pay_password"] is None else "true")


@route("wallet/set-password")
@authed
def wallet_set_password(store, p, req, user):
    account_password = p.get("accountpassword", "")
    if str(account_password) != "1" and not password_matches(user["password"], account_password):
        return err(29001)
    user["pay_password"] = str(p.get("password", ""))
    return ok(password="true")


@route("wallet/order-record")
@authed
def order_record(store, p, req, user):
    return ok(data=[])  # orders carry no account (see cloud/purchase) and none was paid


@route("wallet/refund-info", "wallet/refund")
@authed
def refund(store, p, req, user):
    """Only a paid order can be refunded: none is."""
    return err(29005) if str(p.get("order_id")) not in store.data["orders"] else err(26003)


# ---- time album (time-lapse scenes a camera records into the cloud; codes 2600 / 0 as the app reads them)

def _scene_entry(scene):
    return {k: v for k, v in scene.items() if k not in ("files", "picture")}


@route("camera/time-scene")
def camera_time_scene(store, p, req):
    """The camera's part: a camera leaves a time-lapse scene (did, name, begin/end in s, files [{name, data}], its
    cover picture as Base64)."""
    device_id, now = int(p.get("did") or 0), int(time.time())
    files = [{"name": f["name"], "data": f.get("data", "")} for f in p.get("files") or []]
    scene = {"id": "scene%d" % store.new_id(), "did": device_id, "uid": 0, "flag": "", "ctrl": 1, "create": now,
             "update": now, "frame": len(files), "size": sum(len(base64.b64decode(f["data"])) for f in files),
             "scene": {"begin": int(p.get("begin") or now - 3600), "end": int(p.get("end") or now), "index": "0",
                       "name": str(p.get("name", "")), "next_task_interval": 0, "real": 0, "task_duration": 3600,
                       "task_shot_interval": 60, "type": "video"},
             "files": files, "picture": str(p.get("picture", ""))}
    store.data["scenes"].setdefault(str(device_id), []).append(scene)
    return ok(id=scene["id"])


@route("time-album/scene-list")
@authed
def scene_list(store, p, req, user):
    size, page = int(p.get("page_size") or 10), max(int(p.get("page") or 1), 1)
    scenes = sorted(store.data["scenes"].get(str(p.get("deviceid", "")), []), key=lambda x: -x["create"])
    return {"code": 2600, "data": {"scenes": [_scene_entry(x) for x in scenes[(page - 1) * size:page * size]]}}


@route("time-album/scene-ctrl")
@authed
def scene_ctrl(store, p, req, user):
    """action 2 deletes the scene (stops its task), other actions set its state."""
    scenes = store.data["scenes"].get(str(p.get("deviceid", "")), [])
    scene = next((x for x in scenes if x["id"] == p.get("scene_id")), None)
    if scene is None:
        return {"code": 2604}
    if int(p.get("action") or 0) == 2:
        scenes.remove(scene)
    else:
        scene["ctrl"], scene["update"] = int(p.get("action") or 0), int(time.time())
    return {"code": 2600}


def _scene(store, scene_id):
    return next((x for scenes in store.data["scenes"].values() for x in scenes if x["id"] == scene_id), None)


@route("time-album/thumbnail")
@authed
def scene_thumbnail(store, p, req, user):
    """The cover of a scene of the account's camera (scene_id): the picture the camera left with it, else one colour."""
    scene = _scene(store, p.get("scene_id"))
    if scene is None or store.data["devices"].get(str(scene["did"]), {}).get("owner") != user["user_id"]:
        return b""
    return base64.b64decode(scene["picture"]) if scene.get("picture") else _picture()


@route("time-album/file-list")
@authed
def scene_file_list(store, p, req, user):
    """Pages of count files; continue_token is the index of the next file, "" after the last page."""
    scene = _scene(store, p.get("scene_id")) or {"files": []}
    start, count = int(p.get("continue_token") or 0), int(p.get("count") or 10)
    page = scene["files"][start:start + count]
    more = start + count < len(scene["files"])
    return {"code": 0, "dir": str(p.get("scene_id", "")), "continue_token": str(start + count) if more else "",
            "list": [{"name": f["name"], "size": len(base64.b64decode(f["data"]))} for f in page]}


@route("time-album/package-device-list")
@authed
def time_package_devices(store, p, req, user):
    """The account's cameras with time-album scenes; the files are downloaded from this stand-in (host:port, the
    app puts http:// in front)."""
    host = req.headers.get("Host", "")
    own = [d for d in store.data["devices"].values() if d["owner"] == user["user_id"] and store.data["scenes"].get(str(d["device_id"]))]
    plans = [store.data["time_plans"].get(str(d["device_id"]), {"time": 0, "days": 0}) for d in own]
    return ok(tlv_config_server=host, tlv_video_server=host,
              data=[{"disk_life_id": 0, "device_id": d["device_id"], "is4g": False, "begin_time": plan["time"],
                     "end_time": plan["time"] + plan["days"] * 86400} for d, plan in zip(own, plans)])


@route("api/v1/download")
def scene_download(store, p, req):
    """The files named (dir: the scene id, filenames), one after another."""
    scene = _scene(store, p.get("dir")) or {"files": []}
    names = p.get("filenames") or []
    return b"".join(base64.b64decode(f["data"]) for f in scene["files"] if f["name"] in names)


# ---- feedback, weather and the app rating (hosts HttpUrlDefines names, reached through the run's proxy)

def _form(req):
    """The fields of a multipart upload, and its files as name: size."""
    msg = email.message_from_bytes(b"Content-Type: " + req.headers.get("Content-Type", "").encode() + b"\r\n\r\n" + req.body)
    fields, files = {}, {}
    for part in msg.get_payload() if msg.is_multipart() else []:
        data = part.get_payload(decode=True) or b""
        if part.get_filename():
            files[part.get_filename()] = len(data)
        else:
            fields[part.get_param("name", header="content-disposition")] = data.decode("utf-8", "replace")
    return fields, files


@route("collector.example/api/v1/upload")
def app_feedback_upload(store, p, req):
    """App feedback (uid, key, ts, the log zip as file): 8000 when it carries its key and file, else 8008."""
    fields, files = _form(req)
    if not fields.get("key") or not files:
        return {"code": 8008}
    store.data["feedback"].append({"kind": "app", "fields": fields, "files": files, "time": int(time.time())})
    return {"code": 8000}


@route("uploads.example/v1/app/upload")
def ad_feedback_upload(store, p, req):
    """Ad feedback (form: uid, type, scene, desc; pic and log zips): 8100 when it carries its form."""
    fields, files = _form(req)
    if not fields.get("form"):
        return {"code": 8101}
    store.data["feedback"].append({"kind": "ad", "fields": fields, "files": files, "time": int(time.time())})
    return {"code": 8100}


@route("adstatistics.cloud.example/video_delay/statistics.php")
def video_delay_report(store, p, req):
    """A player's video delay report (network type, time to its first frame): kept, result 0."""
    store.data["video_delay"].append(p)
    return {"result": 0}


@route("feedback/received")
def feedback_received(store, p, req):
    return ok(data=store.data["feedback"])


@route("weather/place")
def weather_place(store, p, req):
    """A run puts in the weather of a place: latitude and longitude, or ip (where the cloud locates a phone that
    sends no position), with info and icon."""
    place = {"id": store.new_id(), "latitude": p.get("latitude"), "longitude": p.get("longitude"),
             "ip": p.get("ip", ""), "info": str(p.get("info", "")), "icon": str(p.get("icon", ""))}
    store.data["weather"].append(place)
    return ok(id=place["id"])


def _weather_at(store, p, req):
    if p.get("latitude") and p.get("longitude"):
        lat, lon = float(p["latitude"]), float(p["longitude"])
        placed = [x for x in store.data["weather"] if x["latitude"] is not None and x["longitude"] is not None]
        return min(placed, key=lambda x: (float(x["latitude"]) - lat) ** 2 + (float(x["longitude"]) - lon) ** 2, default=None)
    return next((x for x in reversed(store.data["weather"]) if x["ip"] == req.client_address[0]), None)


@route("cloudsvc.example/app/weather/info")
def weather_info(store, p, req):
    """The weather of the phone's place (latitude, longitude; else its address): code 200, or 404 for a place
    nobody put weather in for."""
    place = _weather_at(store, p, req)
    if place is None:
        return {"code": 404}
    return {"code": 200, "weather_info": place["info"], "weather_icon": place["icon"],
            "weather_url": "http://%s/weather/page?id=%d" % (req.headers.get("Host", ""), place["id"])}


@route("weather/page")
def weather_page(store, p, req):
    place = next((x for x in store.data["weather"] if str(x["id"]) == str(p.get("id"))), None)
    return "<html><head><title>Weather</title></head><body><p>%s</p></body></html>" % (
        "unknown place" if place is None else place["info"])


@route("static-pages.example/rating/commit")
def rating_commit(store, p, req):
    """An app rating (level 1-5, 0 dismissed): kept; code 1000 with the store's page (4 and up) or the online
    service's entry (this stand-in's page) and whether that service is open."""
    store.data["ratings"].append({"level": int(p.get("level") or 0), "time": int(time.time())})
    host = req.headers.get("Host", "")
    return {"code": 1000, "data": {"store_link": "http://%s/h5/page?type=store" % host,
                                   "online_switch": store.data["online_service"],
                                   "service_entry_url": "http://%s/h5/page?type=service" % host}}


# ---- update check and version history (releases.example, reached through the run's proxy)

def _version_key(version):
    return [int(x) if x.isdigit() else 0 for x in str(version or "0").split(".")]


@route("releases.example/updateApp/check.php")
def check_update(store, p, req):
    """The newest release when the sent version is older; 10007 when the app is the newest."""
    newest = store.data["releases"][-1]
    if _version_key(p.get("version")) >= _version_key(newest["version"]):
        return err(10007)
    return ok(data={"name": "app-%s.apk" % newest["version"], "version": newest["version"], "date": newest["date"],
                    "size": newest["size"], "url": "http://releases.example/app-%s.apk" % newest["version"],
                    "description_cn": newest["description"], "description_en": newest["description"],
                    "updateType": 0, "urlType": 0, "tipsType": 10, "packHash": ""})


@route("releases.example/updateApp/getHistory")
def update_history(store, p, req):
    return {"result": 200, "history_list": [{"version": r["version"], "date": r["date"],
                                             "description": r["description"]} for r in reversed(store.data["releases"])]}


# ---- courses and demo points (CourseActivity, VideoSquareFragment: demo.example, through the proxy)

@route("demo.example/point")
def course_list(store, p, req):
    """param: Base64 JSON with the app id, the cached ver_id and the language; all entries are sent."""
    host = "http://demo.example"
    return {"result": 0, "app_id": int(p.get("app_id") or 0), "now_ver_id": len(store.data["courses"]),
            "language": p.get("language", "en"),
            "devices": [dict(c, dev_id=0, image=host + "/course/%d.jpg" % c["id"], link=host + c["link"], msg="",
                             mrserver="", mrport=0, port=0, username="", password="") for c in store.data["courses"]]}


def _picture():
    """A 16x9 one-colour PNG."""
    raw = b"".join(b"\x00" + b"\x40\x80\xc0" * 16 for _ in range(9))
    chunk = lambda kind, data: (struct.pack(">I", len(data)) + kind + data
                                + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 9, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


# ---- the app's own ads (AdsInfoService: ads.example, https through the proxy): none is running unless a run
# puts a launch ad in (console/launch-ad)

@route("ads.example/ad/index-new.php")
def ads(store, p, req):
    """The newest launch ad (type 10: its picture, how many starts show it, seconds shown) to an app whose ver_id
    is older; the ad's id is the version."""
    ad = (store.data["launch_ads"] or [None])[-1]
    if ad is None or int(p.get("ver_id") or 0) >= ad["id"]:
        return {"result": 0, "now_ver_id": int(p.get("ver_id") or 0), "data": []}
    return {"result": 0, "now_ver_id": ad["id"], "data": [{
        "type": 10, "image": ["http://%s/ad/image?id=%d" % (req.headers.get("Host", ""), ad["id"])],
        "frequency": ad["frequency"], "duration": ad["duration"]}]}


@route("ad/image")
def ad_image(store, p, req):
    ad = next((x for x in store.data["launch_ads"] if str(x["id"]) == str(p.get("id"))), None)
    return b"" if ad is None else base64.b64decode(ad["picture"]) if ad["picture"] else _picture()


@route("console/launch-ad")
def launch_ad_set(store, p, req):
    """A run puts in a launch ad as the cloud's operators do: frequency, duration (s), picture (Base64; else one
    colour); "reset": true takes every ad out."""
    if p.get("reset"):
        store.data["launch_ads"] = []
        return ok()
    ad = {"id": store.new_id(), "frequency": int(p.get("frequency") or 1), "duration": int(p.get("duration") or 3),
          "picture": str(p.get("picture", ""))}
    store.data["launch_ads"].append(ad)
    return ok(id=ad["id"])


# ---- the app's switch settings (ADControlJsonParse: campaigns.example, through the proxy), from the store;
# console/ad-switch sets them as the cloud's operators do (a run or test); the defaults are the app's own

AD_SWITCH = {"result": 0, "type": 0, "banner_type": 0, "overtime": 5000, "warm_start_time": 3600000, "demo_type": 0,
             "warm_start_count": 3, "warm_start_off": True, "insert_ad_switch": False, "insert_ad_count": 0,
             "insert_ad_interval": -1, "information_flow_switch": False, "information_flow_frequency": 0,
             "information_flow_interval": 0, "information_feed_close_duration": 86400, "ad_free_switch": False,
             "ad_free_time": 0, "ad_free_day": 0, "plaza": 10, "order_switch": False, "integral_switch": False,
             "info_inventory_switch": True, "preview_4g_interval": 600}


@route("campaigns.example/time/now")
def time_now(store, p, req):
    """The cloud's clock (OkHttpUtil.getClockSkew), in milliseconds: the share QR code is valid 600 * 1000 past it."""
    return {"timestamp": int(time.time() * 1000)}


@route("campaigns.example/promotion.php")
def ad_switch(store, p, req):
    return dict(AD_SWITCH, **store.data.get("ad_switch", {}))


@route("console/ad-switch")
def ad_switch_set(store, p, req):
    """Sets the given switches (the fields of the answer); "reset": true puts the defaults back first."""
    kept = {} if p.pop("reset", False) else store.data.get("ad_switch", {})
    store.data["ad_switch"] = dict(kept, **{k: v for k, v in p.items() if k in AD_SWITCH})
    return ad_switch(store, p, req)


# ---- a camera added the AP way: on its hotspot the camera stand-in is given the bind token and the user's id,
# and comes online with them (camera/bind), which binds it to that account (a camera of another account stays
# theirs); the add-device screen polls device/bind-status with its token until the camera is bound

@route("camera/bind")
def camera_bind(store, p, req):
    user = store.user_by_id(int(p.get("user_id") or 0))
    device_id = int(p.get("device_id") or 0)
    if user is None or device_id <= 0 or not p.get("bind_token"):
        return err(10006)
    store.data.setdefault("bind_tokens", {})[str(p["bind_token"])] = device_id
    if str(device_id) not in store.data["devices"]:
        store.data["devices"][str(device_id)] = {
            "device_id": device_id, "owner": user["user_id"], "device_model": 0, "type": 2, "pver": 5,
            "public_key": str(p.get("public_key", "")), "device_account": "admin", "device_password": str(p.get("password", "")),
            "nickname": "", "group_id": 0, "sort": 1 + len([d for d in store.data["devices"].values() if d["owner"] == user["user_id"]])}
    return ok()


@route("device/bind-status")
@authed
def bind_status(store, p, req, user):
    """Not bound yet: no data (the app asks again); bound to another account: 37005."""
    d = store.data["devices"].get(str(store.data.get("bind_tokens", {}).get(str(p.get("bind_token")))))
    if d is None:
        return ok()
    if d["owner"] != user["user_id"]:
        return err(37005)
    return ok(data={"deviceid": d["device_id"], "username": d["device_account"], "password": d["device_password"], "pver": d["pver"]})


# ---------------------------------------------------------------- the message service (MQTT 5)
# The broker is mosquitto, started beside this server (build/with-cloud.sh; --mqtt-port names it). The message
# center (MessageCenterManager) signs in at api/login, then asks on SVR/10000/UID/<uid>/<op> and is answered on
# UID/<uid>/message; it lists the account's messages kept above (sign-ins are category 10001, the rest 10000). The
# device MQ (MqttHelper) signs in at https://<mqsl>/v1/app/login: the device list's "mqsl" of every camera listed
# names MqttHelper.Login_Url, whose host reaches this server through the run's proxy. The cameras' part, for runs and tests: camera/status (online 1/0), camera/press (doorbell) and
# camera/call (video call) publish what such a camera sends, sealed as MessagePayloadTools opens it
# (AES-128-CBC by the openssl command, keyed with the camera's "rk"); camera/p2p-call publishes the old p2p
# video call, plain, on the account's UID<uid>/p2pevt; camera/heard lists what the app sent the camera (its hang-ups).

MQ = {"port": 0, "login": "mq-login.example:8443"}


def _mq_fields(d):
    # every camera listed carries its MQ fields, so one that comes online later is already subscribed
    if not MQ["port"]:
        return {}
    d.setdefault("rk", secrets.token_hex(8))
    return {"pver": d["pver"], "mqsl": MQ["login"], "rk": d["rk"]}


def _mq_publish(topic, payload, retain=False):
    subprocess.run(["mosquitto_pub", "-V", "mqttv5", "-h", "127.0.0.1", "-p", str(MQ["port"]), "-q", "1", "-t", topic,
                    "-s"] + (["-r"] if retain else []), input=payload, timeout=10, check=False)


def _mq_login(store, p, cid):
    user = store.user_by_token(p.get("atoken"))
    if user is None or str(p.get("UID")) != str(user["user_id"]):
        return {"code": 5608}
    return {"code": 5600, "data": {"url": "mqtt://127.0.0.1:%d" % MQ["port"], "cid": cid % user["user_id"],
                                   "user": user["username"], "pass": p["atoken"], "expired": int(time.time()) + 3600}}


@route("api/login")
def message_center_login(store, p, req):
    return _mq_login(store, p, "MC%d")


@route("v1/app/login")
def device_mq_login(store, p, req):
    return _mq_login(store, p, "UID%d")


def _center_messages(user, category):
    own = [m for m in user["messages"] if (10001 if m["type"] == 50 else 10000) == category]
    return sorted(own, key=lambda m: m["message_id"], reverse=True)


def _center_entry(user, m, older):
    content = {"title": "Sign-in" if m["type"] == 50 else "Notice", "main": m["message"] or m["name"] or str(m["type"])}
    return {"id": m["message_id"], "user_id": user["user_id"], "content": json.dumps(content),
            "is_read": m.get("read", False), "category": 10001 if m["type"] == 50 else 10000,
            "created_at": m["time"] * 1000, "expire_at": (m["time"] + 30 * 86400) * 1000, "next_id": older, "appid": 0}


def _center_answer(store, user, op, q):
    reqid = q.get("reqid")
    if op == "unreadcount":
        counts = [{"category": c, "unread": sum(not m.get("read") for m in _center_messages(user, c)),
                   "total": len(_center_messages(user, c))} for c in (10000, 10001)]
        return {"msginfo": {"reqid": reqid, "list": counts}}
    category = int(q.get("category") or 0)
    own = _center_messages(user, category)
    if op == "getmessage":
        pivot, limit = int(q.get("msgid") or 0), int(q.get("limit") or 5)
        picked = [m for m in own if not pivot or (m["message_id"] > pivot if q.get("latest") else m["message_id"] < pivot)]
        picked = picked[-limit:] if pivot and q.get("latest") else picked[:limit]
        ids = [m["message_id"] for m in own]
        entries = [_center_entry(user, m, ids[ids.index(m["message_id"]) + 1] if m is not own[-1] else -1) for m in picked]
        return {"msg": {"reqid": reqid, "category": category, "limit": limit, "total": len(own), "messages": entries}}
    marked = [m for m in own if q.get("all") or m["message_id"] in q.get("msgids", [])]
    for m in marked:
        m["read"] = True
        if op == "delete":
            user["messages"].remove(m)
    return {"mark" if op == "markread" else "del": {"reqid": reqid, "category": category,
                                                     "msgids": [m["message_id"] for m in marked]}}


def _center_push(user, m):
    """A new message reaches a connected message center at once."""
    if MQ["port"]:
        older = [o["message_id"] for o in _center_messages(user, 10001 if m["type"] == 50 else 10000)][1:2]
        _mq_publish("UID/%d/message" % user["user_id"],
                    json.dumps({"realmsg": _center_entry(user, m, older[0] if older else -1)}).encode())


def _mq_serve(store, topic_filter, handle):
    """Hands each message arriving on the broker (topic, payload bytes) to handle."""
    while True:
        sub = subprocess.Popen(["mosquitto_sub", "-V", "mqttv5", "-h", "127.0.0.1", "-p", str(MQ["port"]), "-q", "1",
                                "-t", topic_filter, "-F", "%t %x"], stdout=subprocess.PIPE, text=True)
        for line in sub.stdout:
            topic, _, payload = line.rstrip("\n").partition(" ")
            try:
                with store.lock:
                    handle(store, topic, bytes.fromhex(payload))
            except (ValueError, KeyError, IndexError) as e:
                print("unreadable %s: %r" % (topic, e), flush=True)
        sub.wait()
        time.sleep(0.5)


def _center_request(store, topic, payload):
    """Answers the message center's requests."""
    uid, op = topic.split("/")[3:5]
    user = store.user_by_id(int(uid))
    if user is not None and op in ("unreadcount", "getmessage", "markread", "delete"):
        answer = _center_answer(store, user, op, json.loads(payload))
        print("message center %s -> %s" % (topic, answer), flush=True)
        _mq_publish("UID/%s/message" % uid, json.dumps(answer).encode())


def _camera_heard(store, topic, payload):
    """What the app sends a camera (CID/CID<id>/UID/UID<uid>/call: hang-ups and commands; a wake-up is answered and
    its key kept apart), opened with its rk."""
    d = store.data["devices"].get(topic.split("/")[1][3:])
    if d and d.get("rk") and len(payload) > 8:
        ends = _ends(topic)
        key = hashlib.md5((d["rk"] + ends[0] + ends[1] + str(int.from_bytes(payload[2:6], "little"))).encode()).hexdigest()
        text = subprocess.run(["openssl", "enc", "-d", "-aes-128-cbc", "-K", key, "-iv", key],
                              input=payload[8:len(payload) - int.from_bytes(payload[6:8], "big")], capture_output=True).stdout
        said = json.loads(text or b"null")
        if said and said.get("call") == 1:  # a wake-up: the camera keeps the app's key of the channel and answers
            d.setdefault("woken", {})[said["ctx"]["auth"]["uuid"]] = said["ctx"]["auth"]["pubKC"]
            reply = "UID/UID%d/CID/CID%d/call" % (d["owner"], d["device_id"])
            _mq_publish(reply, _sealed(d["rk"], reply, json.dumps({"call": 2, "mid": said["mid"], "ctx": {
                "id": said["mid"], "result": {"code": 1000}}})))
        else:
            d.setdefault("heard", []).append(said)


def _ends(topic):
    """The two parties of a topic as the payload key names them: UID<n> is U<n>, CID<n> is D<n>."""
    return [("U" if s[0] == "U" else "D") + s[3:] for s in topic.split("/") if s[:3] in ("UID", "CID") and len(s) > 3]


def _sealed(rk, topic, text):
    """The payload as a camera sends it: type 2 (AES-128-CBC), TOTP, no properties, then the cipher text."""
    ends = _ends(topic)
    digest = hmac.new(hashlib.sha1((rk + "2025&N+E+W" + "&".join(ends)).encode()).digest(),
                      struct.pack(">q", int(time.time()) // 30), hashlib.sha1).digest()
    totp = (struct.unpack(">I", digest[digest[-1] & 15:][:4])[0] & 0x7fffffff) % 1000000
    key = hashlib.md5((rk + ends[0] + ends[1] + str(totp)).encode()).hexdigest()
    aes = subprocess.run(["openssl", "enc", "-aes-128-cbc", "-K", key, "-iv", key], input=text.encode(),
                         capture_output=True, check=True).stdout
    return bytes([2, 0]) + totp.to_bytes(4, "little") + bytes(2) + aes


def _camera(store, p):
    return store.data["devices"].get(str(p.get("device_id") or p.get("deviceid") or ""))


@route("camera/status")
def camera_status(store, p, req):
    """A camera's online state, kept for v1/app/status (a camera being added too); a bound camera publishes it."""
    online = int(p.get("online", 1))
    store.data["online"][str(p.get("device_id") or p.get("deviceid") or "")] = online
    d = _camera(store, p)
    if d is None:
        return ok(online=online)
    d.setdefault("rk", secrets.token_hex(8))
    _mq_publish("UID/UID%d/CID/CID%d/status" % (d["owner"], d["device_id"]),
                json.dumps({"online": online, "pver": d["pver"], "alarm": 0, "scid": d["device_id"]}).encode(), retain=True)
    return ok(online=online)


@route("camera/heard")
def camera_heard(store, p, req):
    d = _camera(store, p)
    return err(404) if d is None else ok(heard=d.get("heard", []))


@route("camera/press", "camera/call", "camera/p2p-call")
def camera_ring(store, p, req):
    d = _camera(store, p)
    if d is None or not d.get("rk"):
        return err(404)
    callid, tms = store.new_id(), int(time.time() * 1000)
    if urlsplit(req.path).path.rstrip("/").endswith("p2p-call"):
        _mq_publish("UID%d/p2pevt" % d["owner"], json.dumps({"p2p_eid": 1, "scid": d["device_id"], "args": {
            "act": 1, "callid": callid, "tms": tms}}).encode())
        return ok(callid=callid)
    if urlsplit(req.path).path.rstrip("/").endswith("press"):
        topic = "UID/UID%d/CID/CID%d/event" % (d["owner"], d["device_id"])
        text = {"p2p_eid": 2, "args": {"act": 1, "callid": callid, "tms": tms, "db_qrly": [1, 2]}, "uids": [d["owner"]]}
    else:
        topic = "UID/UID%d/CID/CID%d/call" % (d["owner"], d["device_id"])
        text = {"call": 7, "mid": callid, "ctx": {"p2p_eid": 1, "args": {
            "act": 1, "callid": callid, "tms": tms, "myname": base64.b64encode(d["nickname"].encode()).decode(),
            "toname": base64.b64encode(b"APP").decode()}}}
    _mq_publish(topic, _sealed(d["rk"], topic, json.dumps(text)))
    return ok(callid=callid)


# ---------------------------------------------------------------- HTTP

def parse_params(query, body):
    params = dict(parse_qsl(query))
    text = body.decode("utf-8", "replace").strip()
    if text:
        try:
            loaded = json.loads(text)
            if isinstance(loaded, dict):
                params.update(loaded)
        except ValueError:
            params.update(parse_qsl(text))
    raw = params.get("param")
    if isinstance(raw, str) and raw:
        try:
            loaded = json.loads(base64.b64decode(raw.replace(" ", "+")).decode("utf-8"))
            if isinstance(loaded, dict):
                params.update(loaded)
        except ValueError:
            pass
    return params


class Handler(BaseHTTPRequestHandler):
    store = None
    tls = None  # SSLContext with the certificate made at start (--cert/--key), or None

    def setup(self):
        # One port answers http and https: a TLS handshake (first byte 0x16) is answered with the certificate.
        super().setup()
        if self.tls is not None and self.connection.recv(1, socket.MSG_PEEK) == b"\x16":
            self._wrap()

    def _wrap(self):
        self.connection = self.request = self.tls.wrap_socket(self.connection, server_side=True)
        self.rfile = self.connection.makefile("rb", self.rbufsize)
        self.wfile = _SocketWriter(self.connection)

    def do_CONNECT(self):
        """The run's https proxy (https.proxyHost): the tunnel ends here, in TLS with the certificate."""
        if self.tls is None:
            self._answer(502, json.dumps(err(502)))
            return
        self.send_response(200)
        self.end_headers()
        self._wrap()
        self.close_connection = False  # the tunnel's requests follow on this connection

    def _answer(self, status, body, content_type="application/json; charset=utf-8"):
        data = body if isinstance(body, bytes) else body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def _find(self, path):
        # The app prefixes paths with whatever the assigned server holds, so match the longest
        # known tail of the path; hosts the code names with no setting come through the run's proxy
        # and are told apart by Host (routes "host/path").
        parts = [(self.headers.get("Host") or "").split(":")[0]] + [x for x in path.split("/") if x]
        for i in range(len(parts)):
            fn = ROUTES.get("/".join(parts[i:]))
            if fn:
                return fn
        return None

    def do_POST(self):
        url = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        fn = self._find(url.path)
        if fn is None:
            self._answer(404, json.dumps(err(404)))
            return
        params, self.body = parse_params(url.query, body), body
        with self.store.lock:
            answer = fn(self.store, params, self)
            self.store.save()
        if isinstance(answer, bytes):
            self._answer(200, answer, "application/octet-stream")
            return
        if isinstance(answer, str) and answer.startswith("<html>"):
            self._answer(200, answer, "text/html; charset=utf-8")
            return
        self._answer(200, answer if isinstance(answer, str) else json.dumps(answer, ensure_ascii=False))

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/outbox":
            with self.store.lock:
                self._answer(200, json.dumps(self.store.data["outbox"], ensure_ascii=False))
        elif url.path == "/pay/order":
            order = self.store.data["orders"].get(dict(parse_qsl(url.query)).get("id", ""))
            text = "unknown order" if order is None else "order %d: not paid" % order["id"]
            self._answer(200, "<html><head><title>Order</title></head><body><p>%s</p></body></html>" % text,
                         "text/html; charset=utf-8")
        elif url.path.startswith("/course/") and url.path.endswith(".jpg"):
            self._answer(200, _picture(), "image/png")  # a course's cover: one colour
        elif self._find(url.path) is not None:
            self.do_POST()
        else:
            self._answer(404, json.dumps(err(404)))

    def log_message(self, fmt, *args):
        print("%s %s" % (self.address_string(), fmt % args), flush=True)


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the vendor cloud.")
    ap.add_argument("--port", type=int, default=18080)
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--data", help="JSON file that keeps the store between runs")
    ap.add_argument("--tls-port", type=int, help="also listen here (with --cert, every port answers https too)")
    ap.add_argument("--cert", help="PEM certificate: the ports answer https and CONNECT with it")
    ap.add_argument("--key", help="PEM private key of --cert")
    ap.add_argument("--mqtt-port", type=int, help="the MQTT 5 broker on 127.0.0.1 (message center, device MQ)")
    args = ap.parse_args()

    Handler.store = Store(args.data)
    if args.mqtt_port:
        MQ.update(port=args.mqtt_port)
        for topic_filter, handle in (("SVR/10000/UID/+/+", _center_request), ("CID/+/UID/+/call", _camera_heard)):
            threading.Thread(target=_mq_serve, args=(Handler.store, topic_filter, handle), daemon=True).start()
    servers = [ThreadingHTTPServer((args.host, args.port), Handler)]
    if args.cert:
        Handler.tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        Handler.tls.load_cert_chain(args.cert, args.key)
    if args.tls_port:
        servers.append(ThreadingHTTPServer((args.host, args.tls_port), Handler))
    for s in servers[1:]:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    print("cloud stand-in on %s:%d%s" % (args.host, args.port,
                                         " and https %d" % args.tls_port if args.tls_port else ""), flush=True)
    try:
        servers[0].serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
