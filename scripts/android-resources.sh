#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1/aar: their classes go to $1/classes, and aapt makes
# the R classes of the app, of its service package and of every library from their resources.
set -e
T=$1
FRAMEWORK_RES=${2:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/generated-sources/r"
RES="-S src/main/res"
PKGS=br.com.evvedor.hub.service
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS=$PKGS:$p
  # AndroidX resources clash with the support library's; their R classes come from the same names.
  case $(basename "$d") in androidx.*) ;; *) [ -d "$d/res" ] && RES="$RES -S $d/res";; esac
done
# AARs only the tests use (androidx.test for Robolectric): their classes go to $1/test-classes.
mkdir -p "$T/test-classes"
for a in "$T"/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$a")" ] && continue
  unzip -p "$a" classes.jar > "$T/aar-test/classes.jar" && unzip -qo "$T/aar-test/classes.jar" -d "$T/test-classes" -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $RES \
  -I "$FRAMEWORK_RES" -J "$T/generated-sources/r" --extra-packages "$PKGS" -F "$T/resources.ap_"
