#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# copied the AARs to target/aar/{main,test}/*.aar.
#  1. explodes each AAR and unzips its classes.jar (+ libs/*.jar) into target/classes
#     (main AARs) or target/test-classes (test-only AARs such as androidx.test:monitor),
#     which puts them on javac's, kotlinc's and surefire's class path;
#  2. runs Debian's aapt over src/main/res + every AAR's res/ -> R.java for the app package and
#     every library package, plus target/resources.ap_ (compiled resources + manifest);
#  3. writes com/android/tools/test_config.properties for Robolectric;
#  4. copies src/main/java to target/src-build, less the files and folders listed in
#     build-tools/excluded-sources.txt (first-commit sources not in the build yet), and the Java
#     sources of the npm packages in build-tools/autolink.txt to target/autolink-src, as React
#     Native's autolinking would compile them.
# usage: android-prep.sh <basedir> <build-dir> <app-package>
set -euo pipefail
base=$1; target=$2; pkg=$3
aar=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

# --- 1. AAR classes -------------------------------------------------------------------------
for scope in main test; do
  dest=$target/classes; [ "$scope" = test ] && dest=$target/test-classes
  mkdir -p "$dest"
  for f in "$aar/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}
    if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ] || [ ! -f "$dest/.aar-classes" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$f" -d "$d"
      # keep META-INF/*.kotlin_module (kotlinc needs them for top-level functions), drop the manifest;
      # unzip exits 11 when the excluded name isn't there, which is fine
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] || continue
        unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]
      done
      touch "$d/.done"
    fi
  done
done
touch "$target/classes/.aar-classes" "$target/test-classes/.aar-classes"

# --- 2. aapt ----------------------------------------------------------------------------------
manifest=$base/src/main/AndroidManifest.xml
if ! grep -q 'package="' "$manifest"; then
  # Gradle-era manifests keep the package in build.gradle (namespace); aapt and Robolectric need it here
  mkdir -p "$target/android"
  sed "0,/<manifest /s//<manifest package=\"$pkg\" /" "$manifest" > "$target/android/AndroidManifest.xml"
  manifest=$target/android/AndroidManifest.xml
fi
res_args=(-S "$base/src/main/res")
extra=()
# --- 4. sources (before aapt: autolinked packages may bring res/) ---------------------------------
rm -rf "$target/src-build" "$target/autolink-src"; mkdir -p "$target/src-build" "$target/autolink-src"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) |
  awk -v list="$base/build-tools/excluded-sources.txt" '
    BEGIN { while ((getline l < list) > 0) { sub(/[ \t]*#.*/, "", l); if (l != "") { n++; p[n] = l } } }
    { for (i = 1; i <= n; i++) if ($0 == p[i] || index($0, p[i] "/") == 1) next; print }' > "$target/src-build.list"
(cd "$base/src/main/java" && tar cf - -T "$target/src-build.list") | tar xf - -C "$target/src-build"
echo "android-prep: $(wc -l < "$target/src-build.list") sources in the build"
if [ -f "$base/build-tools/autolink.txt" ]; then
  while read -r npmpkg; do
    [ -z "$npmpkg" ] && continue
    d=$base/node_modules/$npmpkg/android/src/main
    [ -d "$d/java" ] || { echo "node_modules/$npmpkg missing: run npm install" >&2; exit 1; }
    cp -r "$d/java/." "$target/autolink-src/"
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    # its R class (e.g. com.rncamerakit.R), as the library's Gradle namespace would give it
    if [ -f "$d/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && extra+=("$p")
    fi
  done < <(sed 's/#.*//' "$base/build-tools/autolink.txt")
fi
for d in "$aar"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then
    # aapt1 predates some newer res syntax (<id name>, <macro>, android: attrs with formats)
    [ -f "$d/.res-fixed" ] || { python3 "$base/build-tools/aar-res-fix.py" "$d/res"; touch "$d/.res-fixed"; }
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# AARs built for API 31+ declare <attr name="android:lStar"/>, unknown to the API-29 framework-res.apk:
# add such attrs, at their real ids, from a stub "android" package (see build-tools/framework-ext)
ext=$target/android/framework-ext.apk
mkdir -p "$target/android/ext-manifest"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > "$target/android/ext-manifest/AndroidManifest.xml"
aapt package -f -x -M "$target/android/ext-manifest/AndroidManifest.xml" \
  -S "$base/build-tools/framework-ext/res" -F "$ext"
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
# R classes the sources import beside the app's own (com.brabevel.core.R, com.jalmerel.R)
extra+=(com.brabevel.core com.jalmerel)
# com.tortavik.lens: R classes its packages use
extra+=(com.tortavik.lens com.tortavik.lens.helpers com.tortavik.lens.cpp)
extra_list=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)
# R fields: final by default (R.java and resources.ap_ come from this one run, so inlined ids match);
# ANDROID_NON_FINAL_IDS=1 gives AGP-8-style non-final fields (--non-constant-id)
nonfinal=(); [ "${ANDROID_NON_FINAL_IDS:-0}" = 1 ] && nonfinal=(--non-constant-id)
if ! aapt package -f -m --auto-add-overlay "${nonfinal[@]}" \
      -M "$manifest" -I "$framework" -I "$ext" \
      "${res_args[@]}" "${assets[@]}" \
      -J "$gen" --extra-packages "$extra_list" \
      -F "$target/resources.ap_" 2> "$target/android/aapt.log"; then
  cat "$target/android/aapt.log" >&2; exit 1
fi
# the stub package trips harmless "ResourceType W ... entry count inconsistent" warnings
grep -v '^ResourceType W' "$target/android/aapt.log" >&2 || true

# --- 3. Robolectric's build-system config -----------------------------------------------------
cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
EOF
echo "android-prep: ${#res_args[@]} res args, $(echo "$extra_list" | tr ':' '\n' | wc -l) library R packages"
