#!/usr/bin/env bash
# Android resource step of SIPREM SOL's Maven build (a jar-packaged Android app tested with Robolectric).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# wrote the AAR files (Maven resolution order) to target/android/aars-{main,test}.txt. It
#  1. unzips every AAR into target/android/aar/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes (compile/runtime AARs) or target/test-classes (test-only AARs);
#  2. runs Debian's aapt once over src/main/res + every main AAR's res/ -> R.java for the app
#     package and for every library package that has resources, plus target/android/resources.ap_;
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "${1:?usage: android-resources.sh BASEDIR}"
T=target/android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=src/main/AndroidManifest.xml
R_OUT=target/generated-sources/r
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

sanitize() { # rewrite aapt2-era resource XML that aapt 1 rejects (works on copies, never on src/)
  # resources for API > 29 name framework resources this framework-res lacks: drop those folders
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  # values: <id name="x"/> short form -> <item type="id" .../>; drop format= on android:* attrs in styleables
  find "$1" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:)}{$1$2}g;
    s{(<attr\b[^>]*?\bname="android:[^"]*")\s+format="[^"]*"}{$1}g;
    s#<attr\s+name="android:lStar"\s*/>##g;
    s{<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;' {} +
  # aapt2 <macro name="m">value</macro> (material >= 1.8): inline every @macro/m, drop the definitions
  if grep -rqs '<macro ' "$1"; then
    find "$1" -name '*.xml' -print0 | xargs -0 perl -0 -e '
      my (%m, %txt);
      for my $f (@ARGV) { local $/; open my $h, "<", $f or die; $txt{$f} = <$h>; close $h;
        while ($txt{$f} =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}sg) { $m{$1} = $2; } }
      for (1..5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/(\w+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge; } }
      for my $f (@ARGV) { my $t = $txt{$f};
        $t =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>\s*\n?}{}sg;
        $t =~ s{\@macro/(\w+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;
        if ($t ne $txt{$f}) { open my $h, ">", $f or die; print $h $t; close $h; } }'
  fi
  # layouts, menus, ...: "@id/x" used before its "@+id/x" -> "@+id/x"
  find "$1" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
}

unpack() { # $1 = .aar, $2 = class output dir; prints the unpack dir
  local d="$T/aar/$(basename "$1" .aar)"
  mkdir -p "$d" && unzip -q -o "$1" -d "$d"
  [ -d "$d/res" ] && sanitize "$d/res"
  # keep META-INF/*.kotlin_module: kotlinc needs them to see top-level functions (isVisible, lifecycleScope)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  rm -f "$2/META-INF/MANIFEST.MF"
  echo "$d"
}
manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
aars() { tr ':' '\n' < "$1" | grep -v '^$' || true; }   # grep also ends the last line

rm -rf "$T/aar" "$T/assets" "$T/app-res" "$R_OUT"
mkdir -p "$T/aar" "$T/assets" "$R_OUT" target/classes target/test-classes/com/android/tools
APP_PKG=$(manifest_pkg "$MANIFEST")
# the project's library code reads the app's resources through these packages' R
RES_ARGS=(); PKGS=(sas.sipremcol.co.feature.base sas.sipremcol.co.common.media); declare -A MAIN=()

if [ -d src/main/res ]; then   # app resources first: they win over library resources
  cp -r src/main/res "$T/app-res" && sanitize "$T/app-res"
  RES_ARGS+=(-S "$T/app-res")
fi
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"

while read -r aar; do
  MAIN[$aar]=1
  d=$(unpack "$aar" target/classes)
  has_res=$( [ -d "$d/res" ] && find "$d/res" -type f -print -quit || true )
  [ -n "$has_res" ] && RES_ARGS+=(-S "$d/res")
  if [ -n "$has_res" ] || [ -s "$d/R.txt" ]; then   # its code may read <its package>.R
    pkg=$(manifest_pkg "$d/AndroidManifest.xml")
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$T/assets/"; fi
done < <(aars "$T/aars-main.txt")

while read -r aar; do   # test-only AARs (androidx.test:monitor, ... from Robolectric): classes only
  [ -n "${MAIN[$aar]:-}" ] || unpack "$aar" target/test-classes >/dev/null
done < <(aars "$T/aars-test.txt")

EXTRA=$(printf '%s\n' "${PKGS[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs; --extra-packages $EXTRA"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" -A "$T/assets" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$R_OUT" -F "$T/resources.ap_"

# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar (API 31 attr, removed above): alias it
# to the app-namespace lStar slot so the class links; aapt 1 rejects android:lStar in XML anyway
find "$R_OUT" -name R.java -exec perl -pi -e 's#^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);#$&\n$1public static final int ColorStateListItem_android_lStar = $3;#' {} +

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
