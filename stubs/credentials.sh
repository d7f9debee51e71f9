#!/usr/bin/env bash
# Stand-in: makes the credentials that a run on a stand-in cloud reads, where they are missing.
# jclouds' own stub provider checks neither the identity nor the key.
set -e
cd "$(dirname "$0")/.."
for provider in stub; do
  dir=credentials/authentication/$provider
  [ -f $dir/id ] || { mkdir -p $dir; printf cloudplan > $dir/id; printf secret > $dir/key; }
done
