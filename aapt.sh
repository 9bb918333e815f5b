#!/usr/bin/env bash
# Builds R and the compiled resources: unpacks the AARs that Maven copied to target/aar, puts their
# classes into target/classes and hands their res/ folders and packages to Debian's aapt.
set -e
T=target; rm -rf $T/aar-x; mkdir -p $T/aar-x $T/classes $T/generated-sources/r
res=""; pkgs="com.ixlanor.whlibrary:com.wh.view"
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aar-x/$n; mkdir -p $d; unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
  if [ -d $d/res ]; then
    f=$(grep -rl "<id name" $d/res || true)
    [ -z "$f" ] || sed -i -E "s#<id name=\"([^\"]+)\"\\s*/>#<item type=\"id\" name=\"\1\"/>#g" $f
    # android:lStar (API 31, androidx.core 1.7+) is unknown to the API 29 framework aapt links against.
    [ ! -f $d/res/values/values.xml ] || sed -i '/<attr name="android:lStar"\/>/d' $d/res/values/values.xml
    res="$res -S $d/res"
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages $pkgs -F $T/resources.ap_
