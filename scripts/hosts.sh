#!/usr/bin/env bash
# Installs (pinned, from the npm registry) and starts the hosts the tests need, on 127.0.0.1.
# Run it from the project folder, in the background of the shell that runs the tests:
#   source scripts/hosts.sh
mkdir -p .hosts
npm install --no-save --no-audit --no-fund --prefix .hosts azurite@3.37.0 > .hosts/npm.log 2>&1 || { cat .hosts/npm.log; return 1 2>/dev/null || exit 1; }

# Azure Blob storage emulator, for the blob file operations.
.hosts/node_modules/.bin/azurite-blob --blobHost 127.0.0.1 --blobPort 10000 --inMemoryPersistence \
  --skipApiVersionCheck --disableTelemetry --silent > .hosts/azurite.log 2>&1 &
HOST_PIDS="$!"

# Waits until every host port answers.
for port in 10000; do
  for i in $(seq 1 60); do (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 1; done
  (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null || { cat .hosts/*.log; return 1 2>/dev/null || exit 1; }
done
