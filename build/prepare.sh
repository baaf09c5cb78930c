#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs and the apklib that Maven copied into target/aars,
# puts the AARs' classes into target/classes, makes R for the app and for every library package with
# Debian's aapt, links the resources into target/resources.ap_ and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd); T=$root/target; A=$T/aars
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S src/main/res); pkgs=(com.oasismedical.comment_lib com.tencent.qcloud.tuikit.tuichat)
for lib in "$A"/*.aar "$A"/*.apklib; do
  [ -e "$lib" ] || continue
  d=${lib%.*}
  case "$lib" in *.apklib) d=$A/pulltorefresh ;; esac
  if [ ! -d "$d" ] || [ "$lib" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$lib" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    # aapt v1 knows ids only as <item type="id">
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
    touch "$d"
  fi
  # The app's PullToRefreshScrollView refreshes an ObservableScrollView (PullToRefreshBase<ObservableScrollView>)
  if [ "$d" = "$A/pulltorefresh" ] && ! grep -q ObservableScrollView "$d/src/com/handmark/pulltorefresh/library/PullToRefreshScrollView.java"; then
    sed -i -E '/^import/!s/\bScrollView\b/com.pridatec.oasismedical.widget.ObservableScrollView/g' "$d/src/com/handmark/pulltorefresh/library/PullToRefreshScrollView.java"
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
# AARs only the tests use: their classes go into target/test-classes
for lib in "$T"/aars-test/*.aar; do
  [ -e "$lib" ] && [ ! -e "$A/$(basename "$lib")" ] || continue
  [ "$lib" -nt "$T/test-classes/.$(basename "$lib")" ] || continue
  unzip -qo -p "$lib" classes.jar > "$T/aars-test/classes.jar" && unzip -qo "$T/aars-test/classes.jar" -d "$T/test-classes" -x 'META-INF/*'
  touch "$T/test-classes/.$(basename "$lib")"
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.brameria.hshhylyh
CFG
