#!/usr/bin/env bash
# Installs (pinned, from the npm registry) and starts the hosts the tests need, on 127.0.0.1.
# Run it from the project folder, in the shell that runs the tests:
#   source scripts/hosts.sh
# HOST_PIDS then holds the process ids of the hosts, to stop them with: kill $HOST_PIDS
mkdir -p .hosts
npm install --no-save --no-audit --no-fund --prefix .hosts azurite@3.37.0 s3rver@3.7.1 > .hosts/npm.log 2>&1 \
  || { cat .hosts/npm.log; return 1 2>/dev/null || exit 1; }

# Azure Blob storage emulator, for the blob file operations.
.hosts/node_modules/.bin/azurite-blob --blobHost 127.0.0.1 --blobPort 10000 --inMemoryPersistence \
  --skipApiVersionCheck --disableTelemetry --silent > .hosts/azurite.log 2>&1 &
HOST_PIDS="$!"

# S3, for the Athena CSV results.
mkdir -p .hosts/s3
.hosts/node_modules/.bin/s3rver -d .hosts/s3 -a 127.0.0.1 -p 4568 --silent > .hosts/s3rver.log 2>&1 &
HOST_PIDS="$HOST_PIDS $!"

# The Athena and Glue stand-in, answering from the test table definitions.
node stubs/athena-glue-stub.js src/test/resources/athena-tables 4590 > .hosts/athena-stub.log 2>&1 &
HOST_PIDS="$HOST_PIDS $!"

# Waits until every host port answers.
for port in 10000 4568 4590; do
  for i in $(seq 1 60); do (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 1; done
  (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null || { cat .hosts/*.log; return 1 2>/dev/null || exit 1; }
done
