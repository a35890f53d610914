#!/bin/bash
# Unpacks each library AAR that Maven copied to target/aar-files (its classes to target/classes, the
# test ones' to target/test-classes), then compiles src/main/res with the AARs' res by Debian's aapt into
# the R classes (com.extramarks.solitaire.R and each library's R) and the resource apk that
# Robolectric loads through com/android/tools/test_config.properties.
# Usage: bash build-resources.sh <target directory>   (Maven's antrun calls it in generate-sources)
set -e
target=$(cd "$1" && pwd)
unpack() {  # <aar files folder> <classes folder>
  for file in "$1"/*.aar; do
    [ -e "$file" ] || continue
    aar="$target/aars/$(basename "$file" .aar)"
    if [ ! -f "$aar/stamp" ] || ! cmp -s "$file" "$aar/stamp"; then
      rm -rf "$aar" && mkdir -p "$aar" "$2" && unzip -qo "$file" -d "$aar" && cp "$file" "$aar/stamp"
      for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true; fi
      done
    fi
  done
}
unpack "$target/aar-files" "$target/classes"
unpack "$target/test-aar-files" "$target/test-classes"
res=(); packages=(com.loopeer.shadow)
for file in "$target"/aar-files/*.aar; do
  aar="$target/aars/$(basename "$file" .aar)"
  package=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # The AndroidX and Play services AARs that firebase-messaging brings clash with the support
  # library's resources; only their classes are used.
  case "$package" in androidx.*|com.google.*) continue;; esac
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  packages+=("$package")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.extramarks.solitaire\n' \
  "$target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
