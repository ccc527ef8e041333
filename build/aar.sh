#!/bin/bash
# Puts the classes of the AARs Maven copied on the class paths, then makes R and the resource apk with aapt.
set -e
cd "$(dirname "$0")/.."
T=target
X=$T/aar-x
mkdir -p $T/classes $T/test-classes $X $T/generated-sources/r $T/assets
RES=() PKGS=()
unpack() { # aar, class output dir
    local d=$X/$(basename "$1" .aar)
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$1" -d "$d"; }
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        RES+=(-S "$d/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
}
for a in $T/aar-main/*.aar; do unpack "$a" $T/classes; done
RES_MAIN=("${RES[@]}") PKGS_MAIN=("${PKGS[@]}")
for a in $T/aar-test/*.aar; do
    [ -f "$T/aar-main/$(basename "$a")" ] || unpack "$a" $T/test-classes
done
rm -f $T/classes/META-INF/MANIFEST.MF $T/test-classes/META-INF/MANIFEST.MF
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
EXTRA=$(IFS=:; echo "${PKGS_MAIN[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${RES_MAIN[@]}" -A $T/assets \
    -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.fenranex.jnqd
P
