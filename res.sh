#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs' classes (main ones into target/classes, test
# ones into target/test-classes), makes R and target/resources.ap_ with aapt from the app's res and
# theirs, and writes the test_config.properties that tells Robolectric where the app is.
set -e
shopt -s nullglob
t=$PWD/target
res="-S src/main/res"
pkgs=
for kind in main test; do
  out=$t/classes
  if [ $kind = test ]; then out=$t/test-classes; fi
  mkdir -p $out
  for aar in $t/aar/$kind/*.aar; do
    d=${aar%.aar}
    rm -rf $d
    unzip -qo $aar -d $d
    for jar in $d/classes.jar $d/libs/*.jar; do unzip -qo $jar -d $out; done
    if [ $kind = main ] && [ -s $d/R.txt ]; then
      if [ -d $d/res ]; then res="$res -S $d/res"; fi
      pkgs="$pkgs $(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
    fi
  done
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $res -J $t/generated-sources/r \
  --extra-packages $(echo $pkgs | tr ' ' '\n' | sort -u | paste -sd:) -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.raldera.offshore.pipmagicphotoframes
END
