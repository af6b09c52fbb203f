#!/bin/sh
# Unpacks the AARs copied by maven-dependency-plugin (classes into target/classes, test ones into
# target/test-classes) and has aapt make R and target/resources.ap_ from the app's and the AARs' res.
# $1: the framework-res.apk that aapt links against.
set -e
cd target
rm -rf aar
mkdir -p aar generated-sources/r classes test-classes
res=""
pkgs=""
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
for f in test-aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" classes.jar -d "$d"
    unzip -qo "$d/classes.jar" -d test-classes
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -A ../src/main/assets -I "$1" -J generated-sources/r -F resources.ap_ --extra-packages "${pkgs#:}"
