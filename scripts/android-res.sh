#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build dir>/aars, puts their classes on the class paths and links the app's
# resources with theirs through Debian's aapt into R (generated-sources/r) and resources.ap_ in the build dir.
set -euo pipefail
cd "$1"
build=$2
mkdir -p $build/aar $build/classes $build/test-classes $build/generated-sources/r $build/merged-assets
for d in $build/aars/*/; do
  n=$(basename "$d")
  [ -d $build/aar/$n ] || unzip -qo "$d"/*.aar -d $build/aar/$n
  case $n in monitor|espresso-idling-resource) out=$build/test-classes ;; *) out=$build/classes ;; esac
  [ -f $build/aar/$n/classes.jar ] && unzip -qo $build/aar/$n/classes.jar -d $out -x 'META-INF/*'
done
cp -r $build/aar/library/assets/. $build/merged-assets/ 2>/dev/null || true
cp -r src/main/assets/. $build/merged-assets/
res=(-S src/main/res)
for n in appcompat-v7 materialdrawer library; do res+=(-S $build/aar/$n/res); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A $build/merged-assets \
  --extra-packages android.support.v7.appcompat:com.mikepenz.materialdrawer:com.mikepenz.iconics \
  -J $build/generated-sources/r -F $build/resources.ap_
