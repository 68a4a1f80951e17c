#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go into target/classes,
# which every compile and test class path holds; their resources are linked with the app's by Debian's aapt,
# which writes R.java for the app and for each library package, and the resource table Robolectric loads.
set -e
cd "$(dirname "$0")"
T=target; S=""; P=""
mkdir -p $T/classes/com/android/tools $T/generated-sources/r
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename $a .aar); rm -rf $d; mkdir -p $d; unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes
  if [ -d $d/res ]; then
    # aapt (v1) reads neither a format on an android: attribute nor the <id> tag that newer tools write
    sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
              -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' $d/res/values/values.xml 2>/dev/null || true
    S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  --extra-packages com.talvatia.pay.saas.db:com.talvatia.pay.order.phone.retail$P -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
# Robolectric (binary resources, its default) reads the manifest and the linked resources from here
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.talvatia.pay.saas\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/classes/com/android/tools/test_config.properties
