#!/usr/bin/env bash
# Joins the unpacked AARs into the build and makes R with Debian's aapt.
# $1: folder of the AARs, $2: folder for R.java, $3: target folder.
set -euo pipefail
aars=$1; gen=$2; target=$3
mkdir -p "$gen" "$target/classes"
res_args=(); packages=()
for file in "$aars"/*.aar; do
    aar=${file%.aar}
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    if [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.joined" ]; then
        (cd "$target/classes" && unzip -qo "$aar/classes.jar" -x 'META-INF/*') && touch "$aar/.joined"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/res.ap_" --extra-packages "$extra"
