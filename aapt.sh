#!/usr/bin/env bash
# Run by Maven (pom.xml) with the AAR files in $AARS: unpacks each AAR, puts its classes into
# target/classes, and has Debian's aapt make R (for the app and each AAR's package) and the
# resource apk that Robolectric reads through com/android/tools/test_config.properties.
set -e
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res="" pkgs=""
for a in $AARS; do
  d=$t/aar/$(basename "$a" .aar)
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  if [ -d "$d/res" ]; then
    # aapt 1 knows no <id> tag in values files; the <item type="id"> form means the same.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#' {} +
    res="$res -S $d/res"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J "$t/generated-sources/r" -F "$t/resources.apk"
echo "android_resource_apk=$t/resources.apk" > "$t/test-classes/com/android/tools/test_config.properties"
