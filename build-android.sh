#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after copy-dependencies has put the AARs in target/aars:
# takes each AAR's classes onto the class path (target/classes, or target/test-classes for the
# test AARs), makes R with Debian's aapt from the app's res and every AAR's res, packs the
# resources and assets into target/app.ap_, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
pkgs=()
for f in "$T"/aars/*.aar; do
    n=$(basename "$f" .aar)
    d="$T/aar/$n"
    unzip -qo "$f" -d "$d"
    case "$n" in
        androidx.test.*) out="$T/test-classes" ;;
        *) out="$T/classes" ;;
    esac
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$out"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.obdevio.resepmakananlezatindonesia
EOF
