#!/usr/bin/env bash
# Part of the Maven build (generate-sources): puts the classes of the unpacked AARs on the class
# path, links the app's and the AARs' resources with Debian's aapt into R.java and the resource
# package, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
out=${1:-$root/target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $out/classes $out/generated-sources/r

for a in $out/aars/*.aar; do
    d=$out/aar/$(basename "$a" .aar)
    [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
done
res_args=(-S src/main/res)
packages=()
for aar in $out/aar/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qqo "$aar/classes.jar" -d $out/classes -x 'META-INF/*' 2>/dev/null || true
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        # aapt 1 refuses <id name="x"/> in values: the same id as an item links.
        { grep -rl "<id name=" "$aar/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I $framework "${res_args[@]}" "${asset_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $out/generated-sources/r -F $out/resources.ap_

mkdir -p $out/classes/com/android/tools
cat > $out/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.privevia.xunjituoke
EOF
