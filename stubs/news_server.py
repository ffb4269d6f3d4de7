#!/usr/bin/env python3
"""Stand-in for the app's news server (feed-portal.example and news.example), which can't be had
here. Serves api_news.php over HTTPS from the items in news.json beside it:
  GET  ?op=1&min=N&c=LIST  page N (PAGE_SIZE items) of the items whose category is in LIST
  POST ?op=3 lid=L&action=A  counts a like: 1 plus+1, 2 plus-1, 3 minus+1, 4 minus-1
  GET  /img/...            img.png, a placeholder picture
Each item's time is now less its age_minutes, and its date that time as text.
Usage: news_server.py CERT.pem KEY.pem"""
import json
import os
import ssl
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 6
LIKES = {1: ("plus", 1), 2: ("plus", -1), 3: ("minus", 1), 4: ("minus", -1)}

with open(os.path.join(HERE, "news.json"), encoding="utf-8") as f:
    ITEMS = json.load(f)
start = int(time.time())
for item in ITEMS:
    item["time"] = start - item.pop("age_minutes") * 60
    item["date"] = time.strftime("%d.%m.%Y %H:%M", time.localtime(item["time"]))


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body, kind="application/json"):
        body = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode()
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        if url.path.startswith("/img/"):
            with open(os.path.join(HERE, "img.png"), "rb") as f:
                return self.answer(200, f.read(), "image/png")
        if url.path != "/api_news.php" or query.get("op") != ["1"]:
            return self.answer(404, [])
        page = int(query.get("min", ["1"])[0])
        categories = query.get("c", [""])[0].split(",")
        chosen = [item for item in ITEMS if item["category"] in categories]
        self.answer(200, chosen[(page - 1) * PAGE_SIZE:page * PAGE_SIZE])

    def do_POST(self):
        url = urlparse(self.path)
        length = int(self.headers.get("Content-Length", 0))
        form = parse_qs(self.rfile.read(length).decode())
        action = LIKES.get(int(form.get("action", ["0"])[0]))
        if url.path != "/api_news.php" or parse_qs(url.query).get("op") != ["3"] or not action:
            return self.answer(404, {})
        lid = int(form["lid"][0])
        key, step = action
        for item in ITEMS:
            if item["lid"] == lid:
                item[key] += step
                return self.answer(200, {"lid": lid, key: item[key]})
        self.answer(404, {})

    def log_message(self, format, *args):
        sys.stderr.write("%s\n" % (format % args))
        sys.stderr.flush()


server = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(sys.argv[1], sys.argv[2])
server.socket = context.wrap_socket(server.socket, server_side=True)
server.serve_forever()
