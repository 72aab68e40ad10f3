#!/usr/bin/env bash
# Build step run by Maven (generate-sources): explodes the AARs that maven-dependency-plugin copied,
# puts their classes on the class path (target/classes), makes R and target/resources.ap_ with aapt,
# and builds the keys stand-in (stubs/keys/keys.c) into target/native.
set -euo pipefail
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/native
RES=()
PKGS=()
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $T/classes
    done
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
# aapt v1 rejects three forms in these AARs
sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' $T/aar/*/res/values*/*.xml
sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' $T/aar/constraintlayout-*/res/values/values.xml
sed -i 's|"@id/|"@+id/|g' $T/aar/material-*/res/layout*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" stubs/keys/keys.c -o $T/native/libkeys.so
