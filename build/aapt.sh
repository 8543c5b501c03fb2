#!/usr/bin/env bash
# Runs Debian's aapt (v1) over the app's res plus every unpacked AAR's res (target/aar/*/res).
# Writes R.java for the app package, the app's other packages and every AAR's package (same ids in all),
# and the resource APK target/resources.ap_ that Robolectric's binary resource mode loads.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
here=$(cd "$(dirname "$0")" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# the app's own res, copied and fixed like the AARs' (its layouts may hold forward @id/ references too)
rm -rf "$TARGET/app-res"; cp -r "$BASEDIR/src/main/res" "$TARGET/app-res"
bash "$here/fix-res.sh" "$TARGET/app-res"

res_args=(-S "$TARGET/app-res")   # first -S wins over later ones
pkgs=()
[ -n "${APP_EXTRA_PACKAGES:-}" ] && pkgs+=(${APP_EXTRA_PACKAGES//:/ })
for aar in "$TARGET"/aar/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "${aar%/}/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$TARGET/generated-sources/r" \
  -F "$TARGET/resources.ap_"
