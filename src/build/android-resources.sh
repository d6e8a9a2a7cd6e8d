#!/bin/bash
# Unpacks the AARs' classes into target/classes, and links the resources with aapt: R.java and the resource package.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pkgs=() assets=()
for a in $T/aar/*.aar; do
  d=${a%.aar}
  rm -rf $d && mkdir -p $d && unzip -qo $a -d $d
  if [ -f $d/classes.jar ]; then
    unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
    # Kotlin finds a library's top-level functions through its module file
    unzip -qo $d/classes.jar 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
  fi
  # the old support libraries give classes only: their attributes clash with androidx core's
  case $(basename $d) in support-compat-*|recyclerview-v7-*) continue;; esac
  [ -d $d/res ] && res+=(-S $d/res)
  [ -d $d/assets ] && assets+=($d/assets)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && [ -d $d/res ] && pkgs+=($p)
done
# one assets folder: the app's own, then the libraries'
rm -rf $T/assets && mkdir -p $T/assets
for s in "${assets[@]}" src/main/assets; do [ -d $s ] && cp -r $s/. $T/assets/; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.evterex.mewpay
P
