#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the classpath, res/ kept for aapt), then runs aapt to
# make com.rywl.ddtlsw.R, the libraries' R classes and target/resources.ap_, and writes the config that
# tells Robolectric where the app's manifest, resources and assets are.
# "test" unpacks the test-scope AARs into target/test-classes instead.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
if [ "${1:-}" = test ]; then
  for a in "$t"/test-aars/*.aar; do unzip -qo "$a" classes.jar -d "$t/test-aars/x" && unzip -qo "$t/test-aars/x/classes.jar" -d "$t/test-classes"; done
  mkdir -p "$t/test-classes/com/android/tools"
  cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.rywl.ddtlsw
P
  exit 0
fi
mkdir -p "$t/classes" "$t/generated-sources/r"
res=() packages=()
if [ -d src/main/res ]; then res=(-S src/main/res); fi
for a in "$t"/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes"; fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$extra"
