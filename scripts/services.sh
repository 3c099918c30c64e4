#!/usr/bin/env bash
# Starts PostgreSQL and memcached on this machine when they aren't running, and (re)creates the
# database "tahiti" (user tahiti, password tahiti) with the schema and data of every module.
set -euo pipefail
cd "$(dirname "$0")/.."

as_postgres() { runuser -u postgres -- "$@"; }

read -r pg_version pg_cluster pg_status < <(pg_lsclusters -h | awk 'NR==1 {print $1, $2, $4}')
[ "$pg_status" = online ] || pg_ctlcluster "$pg_version" "$pg_cluster" start

if ! (exec 3<>/dev/tcp/127.0.0.1/11211) 2>/dev/null; then
  memcached -d -u memcache -l 127.0.0.1 -p 11211
fi

as_postgres psql -q -v ON_ERROR_STOP=1 <<'SQL'
SELECT 'CREATE ROLE tahiti LOGIN PASSWORD ''tahiti''' WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'tahiti')\gexec
DROP DATABASE IF EXISTS tahiti WITH (FORCE);
CREATE DATABASE tahiti OWNER tahiti;
SQL

for module in 002_catalog 003_properties 001_tahiti; do
  for file in "$module"/src/main/resources/sql/*.sql; do
    [ -e "$file" ] || continue
    PGPASSWORD=tahiti psql -q -v ON_ERROR_STOP=1 -h localhost -U tahiti -d tahiti -f "$file"
  done
done
echo "PostgreSQL (database tahiti) and memcached are running."
