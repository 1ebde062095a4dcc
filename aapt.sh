#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks the AARs that Maven copied to target/aars-*,
# puts their classes on the class path, and compiles the app's and the libraries' resources with
# Debian's aapt into target/resources.ap_, which Robolectric reads through test_config.properties.
# The app keeps its committed R.java; only the library R classes that aapt writes are compiled here.
set -euo pipefail
t=target
rm -rf $t/aar $t/r
mkdir -p $t/aar $t/r $t/classes $t/test-classes/com/android/tools $t/tmp
res=() pkgs=()
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  for a in $t/aars-$scope/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d $out
    done
    if [ $scope = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      # aapt1 reads neither <id name=".."/> nor a format on an android: attr
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' {} +
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/r -F $t/resources.ap_
rm $t/r/com/obvavia/toodoo/R.java
javac -nowarn -d $t/classes $(find $t/r -name R.java)
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
