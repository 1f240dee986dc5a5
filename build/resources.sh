#!/usr/bin/env bash
# Unpacks the AARs' classes and resources and runs Debian's aapt to make every R.java and the
# resource package that Robolectric reads. Run by Maven (exec-maven-plugin) at generate-sources.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes $t/aar-res $t/generated-sources/aapt
extra=() res=()
unpack() { # aar, classes folder
  local aar=$1 out=$2 name tmp
  name=$(basename "$aar" .aar); tmp=$t/aar-res/$name
  rm -rf "$tmp"; mkdir -p "$tmp"; unzip -qo "$aar" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unzip -qo "$tmp/classes.jar" -d "$out" 
  for j in "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" ; done
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    find "$tmp/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g' {} +
    find "$tmp/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$tmp/res")
  fi
  if [ -s "$tmp/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)")
  fi
}
for a in $t/aars/main/*.aar; do unpack "$a" $t/classes; done
for a in $t/aars/test/*.aar; do
  [ -f "$t/aars/main/$(basename "$a")" ] || unpack "$a" $t/test-classes
done
pkgs=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/aapt --extra-packages "$pkgs" -F $t/resources.ap_
