#!/usr/bin/env bash
# Puts the AAR libraries on the class paths and makes R and the resource APK (target/resources.ap_)
# with Debian's aapt2. Run by Maven (exec-maven-plugin, phase generate-sources) from the project root.
set -euo pipefail

T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/unpacked" "$T/aar/flat" "$T/generated-sources/r" "$T/live-src"
mkdir -p "$T/aar/unpacked" "$T/aar/flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

# Unzips an AAR's classes.jar and libs/*.jar into $2; its res and manifest stay in $T/aar/unpacked.
unpack() {
  local aar=$1 classes=$2 name dir
  name=$(basename "$aar" .aar)
  dir="$T/aar/unpacked/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    if [[ $name == support-compat-* ]]; then
      # Only the old support classes: its androidx copies would overwrite androidx.core's.
      unzip -qo "$jar" -x 'androidx/*' 'META-INF/*' -d "$classes"
      rm -rf "$dir/res"
    else
      unzip -qo "$jar" -d "$classes"
    fi
  done
}

packages=()
links=()
for aar in "$T"/aar/main/*.aar; do
  unpack "$aar" "$T/classes"
  name=$(basename "$aar" .aar)
  dir="$T/aar/unpacked/$name"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # core 1.7+ reads android:lStar (API 31), which API 29's framework-res lacks: an app attribute of
    # the same R field name takes its place, unset as on devices below API 31.
    sed -i 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' "$dir/res/values/values.xml" 2>/dev/null || true
    aapt2 compile --dir "$dir/res" -o "$T/aar/flat/$name.zip"
    links+=(-R "$T/aar/flat/$name.zip")
  fi
  # androidx.cardview.R is committed source (src/main/java/androidx/cardview/R.java).
  if [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ]; then packages+=("$pkg"); fi
done
for aar in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] && continue
  unpack "$aar" "$T/test-classes"
done

aapt2 compile --dir src/main/res -o "$T/aar/flat/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
# This aapt2 (API 29) does not know <queries> (API 30): its manifest check only warns.
aapt2 link -o "$T/resources.ap_" --manifest src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  --warn-manifest-validation --auto-add-overlay --stable-ids src/main/stable-ids.txt --java "$T/generated-sources/r" \
  --extra-packages "$extra" "${links[@]}" -R "$T/aar/flat/app.zip" -A src/main/assets

# The next build copies the AARs again, so versions dropped from the pom leave nothing behind.
rm -rf "$T/aar/main" "$T/aar/test"

# aapt2 skips an unknown pin silently: check that every pinned id stands in the app's R.
R="$T/generated-sources/r/com/landenor/smingpicmaker/R.java"
while read -r line; do
  [ -z "$line" ] && continue
  type_name=${line%% =*}; id=${line##*= }
  type=${type_name#*:}; type=${type%%/*}; field=${type_name#*/}; field=${field//./_}
  if ! sed -n "/class $type /,/^  }/p" "$R" | grep "int $field=$id;" > /dev/null; then
    echo "stable id not kept: $line" >&2; exit 1
  fi
done < src/main/stable-ids.txt
