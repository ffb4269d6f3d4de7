#!/usr/bin/env bash
# Starts and stops the news server's stand-in (stubs/news_server.py) on 127.0.0.1:443 (as root).
# It makes a certificate for feed-portal.example and news.example, a trust store holding it and a
# hosts file mapping both names to 127.0.0.1, all in stubs/run/; the JVM settings in pom.xml point
# the app at them, so its URLs stay as they are.
#   stubs/server.sh start | stop | run COMMAND...   (run: start, the command, stop; its status)
set -euo pipefail
cd "$(dirname "$0")"
D=$PWD/run

start() {
    stop
    mkdir -p "$D"
    rm -f "$D"/*.pem "$D"/trust.p12
    openssl req -x509 -newkey rsa:2048 -nodes -days 2 -subj /CN=feed-portal.example \
        -addext "subjectAltName=DNS:feed-portal.example,DNS:news.example" \
        -keyout "$D/key.pem" -out "$D/cert.pem" 2>/dev/null
    keytool -importcert -noprompt -alias news -file "$D/cert.pem" -keystore "$D/trust.p12" \
        -storetype PKCS12 -storepass changeit >/dev/null 2>&1
    echo "127.0.0.1 feed-portal.example news.example" > "$D/hosts"
    python3 news_server.py "$D/cert.pem" "$D/key.pem" 2> "$D/server.log" &
    echo $! > "$D/server.pid"
    for _ in $(seq 50); do
        (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && return 0
        sleep 0.1
    done
    echo "the stand-in did not start:" >&2
    cat "$D/server.log" >&2
    return 1
}

stop() {
    if [ -f "$D/server.pid" ]; then
        kill "$(cat "$D/server.pid")" 2>/dev/null || true
        rm -f "$D/server.pid"
    fi
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    run)
        shift
        start
        status=0
        (cd .. && "$@") || status=$?
        stop
        exit $status
        ;;
    *) echo "usage: $0 start | stop | run COMMAND..." >&2; exit 2 ;;
esac
