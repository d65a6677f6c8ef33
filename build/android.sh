#!/bin/bash
# Unpacks the AARs Maven copied, links the app's and the AARs' resources with aapt 1 and generates R.
# Called by the pom (antrun, generate-sources): android.sh <target dir> <R packages> <framework-res.apk>
set -e
T=$1; P=$2; FRAMEWORK=$3
for f in "$T"/aar-files/*.aar "$T"/test-aar-files/*.aar; do
  [ -f "$f" ] || continue
  d=${f%-files/*}/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  mkdir -p "$d"; unzip -qo "$f" -d "$d"
  # aapt 1 does not know the <id name=".."/> short form newer AARs use.
  [ ! -d "$d/res" ] || find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
done
S=""
for d in "$T"/aar/*; do
  [ -d "$d/res" ] || continue
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $S --extra-packages "$P" -I "$FRAMEWORK" -F "$T/app.ap_"
