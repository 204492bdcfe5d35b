#!/usr/bin/env bash
# Links the app's resources with every unpacked AAR's resources through Debian's aapt: writes the app's
# and each library's R.java, the binary resource table, and the test config Robolectric reads.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-classes/com/android/tools" "$top/src/main/assets"
# unpack each AAR (manifest, res/, classes.jar) and gather every classes.jar into one class folder
rm -rf "$target/aar/classes"; mkdir -p "$target/aar/classes"
for aar in "$target"/aar/*.aar; do
  lib=${aar%.aar}
  if [ ! -d "$lib" ] || [ "$aar" -nt "$lib" ]; then
    rm -rf "$lib"; mkdir -p "$lib"; (cd "$lib" && jar xf "$aar")
  fi
  [ -f "$lib/classes.jar" ] && (cd "$target/aar/classes" && jar xf "$lib/classes.jar")
done
rm -rf "$target/aar/classes/META-INF"
res_args=(-S "$top/src/main/res")
packages=()
for lib in "$target"/aar/*/; do
  [ -f "$lib/AndroidManifest.xml" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
  if [ -d "$lib/res" ]; then
    # aapt v1 takes ids only as <item type="id">
    find "$lib/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    # nor a format on a framework attribute a styleable names (constraintlayout's android:translationX)
    find "$lib/res" -name '*.xml' -path '*values*' -exec sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res_args+=(-S "$lib/res")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$top/src/main/assets" -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.evrito.sonyAcademy
PROPS
