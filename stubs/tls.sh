#!/usr/bin/env bash
# Makes the stand-in server's self-signed key pair (every host of stubs/hosts as a SAN) and the trust store
# that the test JVM is given: <dir>/server.p12 and <dir>/truststore.p12, password changeit, and <dir>/hosts with the
# hosts of stubs/hosts at the loopback address given. Usage: tls.sh <build dir> [ip, default 127.0.0.1]
set -euo pipefail
d=$1/standin ip=${2:-127.0.0.1}
mkdir -p "$d" && sed "s/^127\.0\.0\.1 /$ip /" "$(dirname "$0")/hosts" > "$d/hosts"
[ -f "$d/truststore.p12" ] && [ "$d/server.p12" -nt "$(dirname "$0")/hosts" ] && exit 0 # made again when a host is added
mkdir -p "$d" && rm -f "$d"/*.p12 "$d"/server.crt
san=$(awk '$1 == "127.0.0.1" { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' "$(dirname "$0")/hosts")ip:$ip
keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -sigalg SHA256withRSA -dname "CN=api.site.example" \
  -validity 3650 -startdate -1d -ext "SAN=$san" -storetype PKCS12 -keystore "$d/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias standin -keystore "$d/server.p12" -storepass changeit -file "$d/server.crt"
keytool -importcert -noprompt -alias standin -file "$d/server.crt" -storetype PKCS12 -keystore "$d/truststore.p12" -storepass changeit
