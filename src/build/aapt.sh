#!/usr/bin/env bash
# Unpacks the support library AARs into target/classes (Robolectric's into target/test-classes) and builds R and the resource APK with
# aapt, then tells Robolectric where the manifest and resources are. Run by Maven; $1 is the R folder.
set -euo pipefail
cd "$(dirname "$0")/../.."
target=$PWD/target
rdir=$1
mkdir -p "$target/classes/com/android/tools" "$rdir"
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
  dir=$target/aars/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  (cd "$target/classes" && unzip -q -o "$dir/classes.jar")
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
# Robolectric's own AARs (androidx.test) go to the test classes
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
  unzip -p "$aar" classes.jar > "$target/test-aars/classes.jar"
  (cd "$target/test-classes" && unzip -q -o "$target/test-aars/classes.jar")
done
aapt package -f -m --auto-add-overlay "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.bratenor.app
PROPS
