#!/usr/bin/env bash
# usage: unpack-aars.sh FROM_DIR TO_DIR [FROM_DIR TO_DIR ...]
# Unzips each FROM_DIR/*.aar into TO_DIR/<file name without .aar>/ (fresh each time) and makes its res/
# acceptable to Debian's aapt (fix-res.sh).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
while [ $# -ge 2 ]; do
  from=$1 to=$2; shift 2
  rm -rf "$to"; mkdir -p "$to"
  [ -d "$from" ] || continue
  for f in "$from"/*.aar; do
    [ -e "$f" ] || continue
    d="$to/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    bash "$here/fix-res.sh" "$d/res"
  done
done
