#!/usr/bin/env bash
# Run by Maven at generate-sources, after the AARs are copied to target/aars: puts their classes on
# the class path, links all resources with Debian's aapt2 into target/app.ap_ (ids pinned to
# src/main/java/ru/calbero/news/R.java), writes the libraries' R classes into target/r and tells
# Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" "$T/flat" "$T/r"
mkdir -p "$T/aar" "$T/flat" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"

packages=()
res=()
for scope in main test; do
    out=$T/classes
    [ "$scope" = test ] && out=$T/test-classes
    for aar in "$T"/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$T/aar/$name
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
            res+=(-R "$T/flat/$name.zip")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

aapt2 compile --dir src/main/res -o "$T/flat/app.zip"

# R.java's ids, as "ru.calbero.news:type/name = 0x7f...", style names with '.' for '_'.
awk '/static final class/ { type = $5 }
     /public static int/ { name = $4; id = $6; sub(";", "", id)
                           if (type == "style") gsub("_", ".", name)
                           print "ru.calbero.news:" type "/" name " = " id }' \
    src/main/java/ru/calbero/news/R.java > "$T/stable-ids.txt"

extra=$(IFS=:; echo "${packages[*]:1}")
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --stable-ids "$T/stable-ids.txt" --java "$T/r" \
    --custom-package "${packages[0]}" --extra-packages "$extra" \
    "${res[@]}" -R "$T/flat/app.zip" -o "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=ru.calbero.news
EOF
