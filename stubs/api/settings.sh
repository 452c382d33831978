#!/bin/sh
# Points a JVM at ApiStandIn.java instead of api.zhetaoke.com: a hosts file, the stand-in's key
# store and a trust store with its certificate. Usage: settings.sh DIR
set -e
mkdir -p "$1" && cd "$1"
[ -f truststore.p12 ] && exit 0
keytool -genkeypair -noprompt -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.zhetaoke.com \
    -ext SAN=dns:api.zhetaoke.com,ip:127.0.0.1 -keystore server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore server.p12 -storepass changeit -file server.cer
keytool -importcert -noprompt -alias server -file server.cer -keystore truststore.p12 -storetype PKCS12 -storepass changeit
printf '127.0.0.1 api.zhetaoke.com\n127.0.0.1 localhost\n' > hosts
