#!/usr/bin/env bash
# Stand-in for the payment gateways, which are billing services not rebuilt here.
# Makes, in stubs/target/ (not committed), what points the program at the gateway stand-in:
#   gateway.p12     key store of the stand-in: a self-signed key pair whose certificate names every
#                   host of gateway-hosts.txt (plus localhost, 127.0.0.1)
#   truststore.p12  trust store holding that certificate (-Djavax.net.ssl.trustStore)
#   gateway.pem     the certificate as PEM (curl --cacert)
#   hosts           "127.0.0.1 <name>" a line, localhost included (-Djdk.net.hosts.file)
# Idempotent: the stores are made again only when one is missing or gateway-hosts.txt is newer.
set -euo pipefail
cd "$(dirname "$0")"
OUT=target
PASS=changeit  # the same as stubs.gateway.Gateway.PASSWORD
mkdir -p "$OUT"
HOSTS=$(sed -e 's/#.*//' gateway-hosts.txt | awk 'NF { print $1 }')

if [ ! -f "$OUT/gateway.p12" ] || [ ! -f "$OUT/truststore.p12" ] || [ ! -f "$OUT/gateway.pem" ] \
        || [ gateway-hosts.txt -nt "$OUT/gateway.p12" ]; then
    rm -f "$OUT/gateway.p12" "$OUT/truststore.p12" "$OUT/gateway.pem"
    SAN="dns:localhost,ip:127.0.0.1"
    for h in $HOSTS; do SAN="$SAN,dns:$h"; done
    keytool -genkeypair -alias gateway -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=payment gateway stand-in" -ext "san=$SAN" \
        -keystore "$OUT/gateway.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS"
    keytool -exportcert -rfc -alias gateway -keystore "$OUT/gateway.p12" -storetype PKCS12 \
        -storepass "$PASS" -file "$OUT/gateway.pem"
    keytool -importcert -noprompt -alias gateway -file "$OUT/gateway.pem" \
        -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass "$PASS"
fi

{ echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > "$OUT/hosts"

echo "gateway stand-in files in $(pwd)/$OUT"
