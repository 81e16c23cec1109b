#!/usr/bin/env bash
# Build step: unpacks the AARs that Maven copied, puts their classes on the class path and
# runs Debian's aapt over src/main/res and the AARs' res, making R.java and resources.ap_.
# Usage: tools/android-res.sh <build dir> <phase: main|test>
set -euo pipefail
B=$1
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
if [ "$2" = test ]; then
  mkdir -p "$B/test-classes"
  for a in "$B"/test-aars/*.aar; do
    [ -e "$a" ] || continue
    d="$B/aar-test/$(basename "$a" .aar)"; mkdir -p "$d"; unzip -o -q "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -o -q "$j" -x 'META-INF/*' -d "$B/test-classes"
    done
  done
  exit 0
fi
rm -rf "$B/src"; mkdir -p "$B/classes" "$B/generated-sources/r"
res=(-S src/main/res); pkgs=()
for a in "$B"/aars/*.aar; do
  d="$B/aar/$(basename "$a" .aar)"
  if [ ! -e "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -o -q "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -o -q "$j" -x 'META-INF/*' -d "$B/classes"
    done
    if [ -d "$d/res" ]; then
      rm -rf "$d"/res/*-v3[0-9]*
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
pkgs+=(com.meldenix.voicetest androidx.lifecycle.runtime)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  "${assets[@]}" -I "$FW" --extra-packages "$extra" -J "$B/generated-sources/r" -F "$B/resources.ap_"
