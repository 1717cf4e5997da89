#!/usr/bin/env bash
# Maven resolves the AARs but puts none on a class path. This script, run by the build
# (generate-sources), unpacks each AAR given in $1 (one path a line): its classes.jar and libs/*.jar
# go into target/classes, which is first on every Maven class path; then Debian's aapt links the
# app's res/ with every AAR's res/ into target/app.apk and writes the R classes into
# target/generated-sources/r. Robolectric finds the APK through com/android/tools/test_config.properties.
set -euo pipefail

root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
# R packages that the code names besides the app's own
extra=(com.calsalix.lib_restart com.sntech.ads com.umeng com.qq.e)

rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"

res=()
while IFS= read -r aar; do
    [ -n "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done <<< "$1"

# aapt (v1) reads none of three aapt2-only forms: rewrite them in the unpacked copies
find "$target/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
find "$target/aar" -path '*/res/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res[@]}" "${assets[@]}" \
    -I "$framework" \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" \
    -J "$target/generated-sources/r" \
    -F "$target/app.apk"

mkdir -p "$target/classes/com/android/tools"
echo "android_resource_apk=$target/app.apk" > "$target/classes/com/android/tools/test_config.properties"
