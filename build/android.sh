#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin).
#   main: unpacks each AAR that Maven copied into target/aars/main (classes.jar and libs/*.jar into
#         target/classes, res/ into the aapt run), then links src/main/res with the AARs' res/ by Debian's
#         aapt into target/app.ap_ (the resource package Robolectric loads) and R into
#         target/generated-sources/r for the app and for each package that reads an R.
#   test: unpacks the test-only AARs (Robolectric's androidx.test monitor, ...) into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages of the project (beside the app's) whose code reads an R.
PROJECT_R_PACKAGES=com.ralnoto.sdk:com.pl.whellview:com.teltenix

unpack() { # aar-dir classes-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
  rm -rf "$2/META-INF" "$2/module-info.class"
}

if [ "${1:-main}" = test ]; then
  mkdir -p $T/test-classes
  for aar in $T/aars/test/*.aar; do
    [ -e "$T/aars/main/$(basename "$aar")" ] && rm "$aar"
  done
  unpack $T/aars/test $T/test-classes
  exit 0
fi

mkdir -p $T/classes $T/generated-sources/r
unpack $T/aars/main $T/classes

# Resource folders: the app's first (the first -S wins), then each AAR's, with aapt2's values rewritten
# for aapt 1 (build/aar_values.py).
res_args=(-S src/main/res)
packages=$PROJECT_R_PACKAGES
for dir in $T/aar/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    out=$T/aar-res/$name
    if [ ! -d "$out" ]; then
      mkdir -p "$out"
      cp -r "$dir/res/." "$out/"
      python3 build/aar_values.py "$out"
    fi
    res_args+=(-S "$out")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case ":$packages:" in *":$pkg:"*) ;; *) packages=$packages:$pkg ;; esac
  fi
done

python3 build/pin_ids.py

# Framework names newer than Debian's framework-res (API 29), at their real ids: a small package named android.
aapt package -f -x -M build/android-api35/AndroidManifest.xml -S build/android-api35/res \
  -F $T/android-api35.apk
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets "${res_args[@]}" \
  -I $FRAMEWORK -I $T/android-api35.apk -J $T/generated-sources/r --extra-packages "$packages" \
  -F $T/app.ap_ > $T/aapt.log 2>&1 || { grep -v ResourceType $T/aapt.log; exit 1; }
# The app's Manifest class is the hand-written one in src/main/java.
rm -f $T/generated-sources/r/com/ralnoto/v380pro/Manifest.java
grep -v -e ResourceType -e 'Package not found for resource #01010647' $T/aapt.log || true
