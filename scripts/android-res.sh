#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build dir>/aars, puts their classes on the class paths and links the app's
# resources with theirs through Debian's aapt into R (generated-sources/r) and resources.ap_ in the build dir.
set -euo pipefail
cd "$1"
t=$2
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r $t/merged-assets
for d in $t/aars/*/; do
  n=$(basename "$d")
  [ -d $t/aar/$n ] || unzip -qo "$d"/*.aar -d $t/aar/$n
  case $n in monitor|espresso-idling-resource) out=$t/test-classes ;; *) out=$t/classes ;; esac
  [ -f $t/aar/$n/classes.jar ] && unzip -qo $t/aar/$n/classes.jar -d $out -x 'META-INF/*'
done
cp -r $t/aar/library/assets/. $t/merged-assets/ 2>/dev/null || true
cp -r src/main/assets/. $t/merged-assets/
res=(-S src/main/res)
for n in appcompat-v7 materialdrawer library; do res+=(-S $t/aar/$n/res); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A $t/merged-assets \
  --extra-packages android.support.v7.appcompat:com.mikepenz.materialdrawer:com.mikepenz.iconics \
  -J $t/generated-sources/r -F $t/resources.ap_
