#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes), and links src/main/res with every AAR's res against Debian's
# framework-res.apk (given as $1): one R.java per package, and the resource APK that Robolectric reads.
set -e
fw=$1
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools"
gen=$(mktemp -d "$t/r.XXXX"); trap 'rm -rf "$gen"' ERR
res=(); pkgs=(org.bitspark.android)
for f in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$t/classes" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
    done
    # this aapt knows ids only as <item type="id">
    grep -rlZ "<id " "$d"/res/values* 2>/dev/null | xargs -0 -r sed -i 's/<id name="\([^"]*\)" *\/>/<item type="id" name="\1"\/>/g'
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# test-only AARs (androidx.test) need their classes only, on the test class path
for f in "$t"/test-aars/*.aar; do
  [ -f "$f" ] && ! [ -f "$t/test-aars/$(basename "$f").done" ] || continue
  unzip -p "$f" classes.jar > "$t/test-aars/classes.jar" && (mkdir -p "$t/test-classes" && cd "$t/test-classes" && jar xf ../test-aars/classes.jar)
  rm -f "$t/test-aars/classes.jar"; touch "$t/test-aars/$(basename "$f").done"
done
mkdir -p "$top/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${res[@]}" -A "$top/src/main/assets" -I "$fw" -J "$gen" \
  -F "$gen/resources.apk" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# swap the new output in at once: other builds may be reading it
mv "$gen/resources.apk" "$t/resources.apk"
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources"; mv "$gen" "$t/generated-sources/r"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_merged_assets=$top/src/main/assets
android_custom_package=com.p2serv.android.ds
PROPS
