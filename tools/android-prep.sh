#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AAR dependencies, puts their classes on the class path and runs aapt, which writes
# R.java for the app and each library package plus the resource apk that Robolectric reads.
# Arguments: project dir, build dir, framework-res.apk, jar tool.
set -euo pipefail
base="$1"; target="$2"; framework="$3"; jar="$4"

rm -rf "$target/aar" "$target/generated-sources/aapt"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  mkdir -p "$dir"
  (cd "$dir" && "$jar" xf "$aar")
  # Robolectric's own test AARs go to the test classes, the app's libraries to the main classes.
  case "$name" in
    monitor|espresso-idling-resource|core|runner|ext-junit|junit) dest="$target/test-classes";;
    *) dest="$target/classes";;
  esac
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$dest" && "$jar" xf "$j"); fi
  done
  rm -rf "$dest/META-INF"
  if [ "$dest" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done

assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" -I "$framework" -J "$target/generated-sources/aapt" \
  ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"

# aapt writes Manifest.java for every package once the manifest declares a permission; the
# sources already hold the app's own.
find "$target/generated-sources/aapt" -name Manifest.java | while read -r m; do
  rel=${m#"$target/generated-sources/aapt/"}
  if [ -f "$base/src/main/java/$rel" ]; then rm "$m"; fi
done
