#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after dependency:build-classpath wrote
# target/aar-main.txt and target/aar-test.txt (':'-separated .aar paths, Maven order).
#  - unzips each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#  - aapt: R.java for the app + every AAR package + $1 (extra packages), and a resource apk
#  - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
EXTRA="${1:-}"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] \
  || { echo "android-prep: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
STAMP="$T/android-prep.stamp"
if [ -f "$STAMP" ] && [ -d "$T/classes" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] \
   && [ -z "$(find pom.xml "$0" "$T"/aar-*.txt src/main/AndroidManifest.xml src/main/res src/main/assets \
              -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "android-prep: up to date"; exit 0
fi
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

RES_ARGS=() PKGS=()
unpack() {  # $1 = list file, $2 = class output dir, $3 = 1 if its res/ go to aapt
  local i=0 aar d
  IFS=: read -ra AARS < "$1" || true
  for aar in "${AARS[@]}"; do
    [ -n "$aar" ] || continue
    d="$T/aar/$(basename "$2")-$((i++))-$(basename "$aar" .aar)"
    unzip -qo "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" >/dev/null 2>&1 \
      || [ $? = 11 ] || { echo "android-prep: cannot unzip $aar" >&2; exit 1; }  # 11 = a pattern matched nothing
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    if [ "$3" = 1 ]; then
      [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack "$T/aar-main.txt" "$T/classes" 1
unpack "$T/aar-test.txt" "$T/test-classes" 0

[ -n "$EXTRA" ] && PKGS+=(${EXTRA//:/ })
EXTRA_PKGS=$(printf '%s\n' "${PKGS[@]}" | grep . | sort -u | paste -sd: - || true)
[ -n "$EXTRA_PKGS" ] && EXTRA_PKGS=(--extra-packages "$EXTRA_PKGS") || EXTRA_PKGS=()
APP_RES=(); [ -d src/main/res ] && APP_RES=(-S src/main/res)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  "${EXTRA_PKGS[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
touch "$STAMP"
