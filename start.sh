#!/usr/bin/env bash
# Builds the plug-in and the stand-in server, then starts the server in target/server with the jar in
# its plugins/ folder. Type console verbs (README) at its prompt; "stop" ends it.
set -e
cd "$(dirname "$0")"
mvn -q -f stubs/pom.xml install -DskipTests
mvn -q package -DskipTests
mkdir -p target/server/plugins
cp target/RedAlert.jar target/server/plugins/
cd target/server
exec java -cp "../../stubs/target/host-stand-in-1.0.jar:../../stubs/target/lib/*" org.bukkit.craftbukkit.v1_12_R1.CraftServer
