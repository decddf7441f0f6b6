#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs onto the class path, runs aapt to make R classes and the
# resource APK, and writes Robolectric's test_config.properties.
set -euo pipefail
TD="$1"; FW="$2"
BASE="$(pwd)"
mkdir -p "$TD/aar" "$TD/classes" "$TD/generated-sources/r" "$TD/test-classes/com/android/tools"
RES=(-S src/main/res)
PKGS=()
for aar in "$TD"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$TD/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -x "META-INF/*" -d "$TD/classes" || [ $? -eq 11 ]; }
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && PKGS+=("$pkg")
done
# The app's module packages whose R the code imports (packages with an R.java of their own are left out).
PKGS+=(com.mivaro.snaroundseller.orders com.mivaro.snaroundseller.goods com.mivaro.snaroundseller.login
  com.mivaro.snaroundseller.promotion com.mivaro.snaroundseller.claim com.mivaro.snaroundseller.scan
  com.mivaro.snaroundseller.store.operation com.mivaro.snaroundseller.webview
  com.mivaro.snaroundsellersdk com.mivaro.captcha)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$FW" -J "$TD/generated-sources/r" -F "$TD/resources.ap_" --extra-packages "$EXTRA"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$TD/resources.ap_" "$BASE/src/main/AndroidManifest.xml" \
  > "$TD/test-classes/com/android/tools/test_config.properties"
