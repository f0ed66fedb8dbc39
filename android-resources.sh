#!/usr/bin/env bash
# Maven's process-sources step for the Android parts: unpacks the AARs that maven-dependency-plugin
# copied to target/aar (main) and target/aar-test (test), puts their classes on the class path,
# runs Debian's aapt once for R (app and libraries) and the resource APK, and tells Robolectric
# where the manifest and that APK are.
# Usage: android-resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
classes=$target/classes
test_classes=$target/test-classes
mkdir -p "$classes" "$test_classes" "$target/generated-sources/r"

unpack() { # <aar folder> <class output>
    for dir in "$1"/*/; do
        [ -d "$dir" ] || continue
        (cd "$dir" && unzip -qo ./*.aar)
        for jar in "$dir"classes.jar "$dir"libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
    done
    return 0
}
unpack "$target/aar" "$classes"
unpack "$target/aar-test" "$test_classes"

args=()
packages=()
for dir in "$target"/aar/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && args+=(-A "$dir/assets")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --extra-packages "$extra" -I "$framework" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=magical.takatak.videostatus
EOF
