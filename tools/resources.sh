#!/bin/bash
# Build step (run by exec-maven-plugin): unpacks the AAR libraries that Maven leaves off the class
# path, then makes the R classes (and ButterKnife's R2) and the resource apk with Debian's aapt.
# Usage: tools/resources.sh <build dir> <extra R packages, colon separated>
set -e
target="$1"
packages="$2"
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # <aar folder> <classes folder>
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$1/x/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
            rm -rf "$dir" && mkdir -p "$dir"
            unzip -qo "$aar" -d "$dir"
        fi
        mkdir -p "$2"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
    return 0
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

res=(-S src/main/res)
for dir in "$target"/aar/main/x/*/res; do
    if [ -n "$(ls -A "$dir" 2>/dev/null)" ]; then res+=(-S "$dir"); fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
for dir in "$target"/aar/main/x/*/assets; do
    if [ -d "$dir" ]; then assets+=(-A "$dir"); fi
done

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res[@]}" "${assets[@]}" -J "$gen" -F "$target/app.ap_" --extra-packages "$packages"

# ButterKnife's pass must run whenever the first pass did, as the ids may have changed: drop its build state.
rm -rf "$target/maven-status/maven-compiler-plugin/compile/butterknife"

# ButterKnife's R2: the same constants under another class name.
sed 's/public final class R {/public final class R2 {/' "$gen/com/module/base/R.java" > "$gen/com/module/base/R2.java"
