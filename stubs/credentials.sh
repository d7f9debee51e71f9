#!/usr/bin/env bash
# Stand-in: makes the credentials that a run on a stand-in cloud reads, where they are missing:
# credentials/authentication/{stub,loopback}/id and key (neither cloud checks them), and an SSH key
# pair credentials/ssh/USER/public and private (PEM) for each USER given, nodeuser by default.
set -e
cd "$(dirname "$0")/.."
for provider in stub loopback; do
  dir=credentials/authentication/$provider
  [ -f $dir/id ] || { mkdir -p $dir; printf cloudplan > $dir/id; printf secret > $dir/key; }
done
for user in "${@:-nodeuser}"; do
  dir=credentials/ssh/$user
  [ -f $dir/private ] || { mkdir -p $dir; ssh-keygen -q -t rsa -m PEM -N "" -C "$user" -f $dir/private; mv $dir/private.pub $dir/public; }
done
