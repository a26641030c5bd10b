#!/usr/bin/env bash
# Starts this checkout's own MariaDB on 127.0.0.1:3307 (data in target/db), with root's password "schedual", and loads schedual.sql.
set -e
cd "$(dirname "$0")"
db=$PWD/target/db
sql() { mariadb --no-defaults -S "$db/sock" -uroot "$@"; }
sql -pschedual -e 'select 1' >/dev/null 2>&1 && exit 0
[ -d "$db/data" ] || { mkdir -p "$db"; mariadb-install-db --no-defaults --datadir="$db/data" --auth-root-authentication-method=normal >"$db/log" 2>&1; }
mariadbd --no-defaults --datadir="$db/data" --socket="$db/sock" --bind-address=127.0.0.1 --port=3307 --character-set-server=utf8mb4 --user="$(id -un)" >>"$db/log" 2>&1 &
for i in $(seq 60); do sql -e 'select 1' >/dev/null 2>&1 || sql -pschedual -e 'select 1' >/dev/null 2>&1 && break; sleep 1; done
sql -e "ALTER USER root@localhost IDENTIFIED BY 'schedual'; CREATE OR REPLACE USER root@'127.0.0.1' IDENTIFIED BY 'schedual'; GRANT ALL ON *.* TO root@'127.0.0.1' WITH GRANT OPTION" 2>/dev/null || true
sql -pschedual < schedual.sql
