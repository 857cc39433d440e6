#!/usr/bin/env bash
# Maven generate-sources step (cwd = project dir; $1 = build folder). Needs: apt-get install aapt android-framework-res unzip
# Every AAR that maven-dependency-plugin copied to <build>/aar is unzipped: classes.jar (+ libs/*.jar) into
# <build>/classes, its res/ and package to aapt. aapt writes R.java for the app, each AAR package with resources
# and silk's, and <build>/resources.ap_ that Robolectric loads.
set -euo pipefail
T=${1:-$PWD/target}
mkdir -p "$T/classes" "$T/generated-sources/r"
res=() pkgs=(silk.cremy.com.silk)
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
# the tree holds its own com.torrodex.carthrottle.Manifest (the C2D_MESSAGE permission)
rm -f "$T/generated-sources/r/com/torrodex/carthrottle/Manifest.java"
