#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aars (their classes into target/classes), makes the R classes and the resource table with
# Debian's aapt, and writes the config through which Robolectric finds the app.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-x" "$target/generated-sources/r-app" "$target/generated-sources/r-lib" "$target/r-gen"
mkdir -p "$target/aar-x" "$target/classes" "$target/generated-sources/r-app" "$target/generated-sources/r-lib" "$target/r-gen"
res_args=()
packages=com.sollezo.core:com.sollezo.football:com.sollezo.tickets
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-x/$name
  unzip -q -o "$aar" -d "$dir"
  chmod -R u+rwX "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 doesn't know <id name="x"/>.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages=$packages:$pkg
  fi
done
chmod -R u+rwX "$target/classes"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res_args[@]}" -J "$target/r-gen" -F "$target/resources.ap_" \
  --custom-package com.sollezo.leon --extra-packages "$packages"
# The app's R classes are read by kotlinc; the libraries' large ones are left to javac alone.
mkdir -p "$target/generated-sources/r-app/com"
mv "$target/r-gen/com/sollezo" "$target/generated-sources/r-app/com/"
cp -r "$target/r-gen/." "$target/generated-sources/r-lib/"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.sollezo.leon
CONF
# A stale AAR version left here would reach aapt next time.
rm -f "$target"/aars/*.aar
