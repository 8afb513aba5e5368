#!/usr/bin/env bash
# Unpacks the AAR dependencies, links the Android resources with Debian's aapt (R classes for the
# app and every library package, plus the resource apk Robolectric loads) and writes Robolectric's
# test_config.properties. Run by Maven in generate-sources; argument: the app's package name.
set -euo pipefail
cd "$(dirname "$0")"
pkg="$1"
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools
rm -rf $t/generated-sources/aapt && mkdir -p $t/generated-sources/aapt

unpack() { # aar, classes dir
  local dir=$t/aar/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -qo "$1" -d "$dir"; fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" >&2
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" >&2; done
  echo "$dir"
}

main=$(tr ':' '\n' < $t/aars-main.txt | grep . || true)
all=$(tr ':' '\n' < $t/aars-all.txt | grep . || true)
res_args=() ; pkgs=()
for a in $main; do
  d=$(unpack "$a" $t/classes)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
for a in $all; do
  grep -qF "$a" <<< "$main" || unpack "$a" $t/test-classes > /dev/null
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework \
  -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$extra" \
  -J $t/generated-sources/aapt -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$pkg
PROPS
