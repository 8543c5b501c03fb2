#!/usr/bin/env bash
# usage: fix-res.sh RES_DIR
# Rewrites, in place, what AAPT2 accepts but Debian's aapt (v1) rejects:
#   <id name="x"/>                          -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#   <attr format="float" name="android:x"/> -> <attr name="android:x"/>     ("Attribute "android:x" has already been defined")
#   "@id/x" outside values/                  -> "@+id/x"  (forward references: "No resource found that matches the given name")
set -euo pipefail
res=$1
[ -d "$res" ] || exit 0
find "$res" -path '*/values*/*.xml' -type f -exec sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
  -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
find "$res" -name '*.xml' -not -path '*/values*/*' -type f -exec sed -i -e 's#"@id/#"@+id/#g' {} +
