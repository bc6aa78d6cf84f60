#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied every AAR into target/aar/ (unpacked here to target/aar-unpacked/).
#  - puts each AAR's classes.jar (and libs/*.jar) into target/classes (javac and surefire see them
#    there)
#  - links app res + all AAR res with aapt (v1) against Android 10 framework-res.apk
#    -> target/generated-sources/r/**/R.java (app R with final ids, one R per library package)
#    -> target/resources.ap_ (binary resources for Robolectric)
#  - writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# AAR res is written for aapt2 and API 3x; make it digestible for aapt1 + API 29 framework-res.
patch_res() {
  local r=$1 q v
  # 1. -v30+ resource dirs reference framework attrs/colors newer than Android 10 (android:lStar,
  #    @android:color/system_*): drop them; at runtime (sdk 35) the lower-version fallbacks are
  #    used.
  for q in "$r"/*-v[0-9]*; do
    v=${q##*-v}
    if [[ $v =~ ^[0-9]+$ ]] && (( v >= 30 )); then rm -rf "$q"; fi
  done
  find "$r" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -0pi -e '
    # 2. aapt2 shorthand <id name="x"/>  ->  <item type="id" name="x"/>
    s{<id(\s[^>]*?)\s*/>}{<item type="id"$1/>}g;
    # 3. <attr format=".." name="android:foo"/> in a declare-styleable: aapt1 sees a redefinition
    #    of a framework attr
    s{<attr format="[^"]*" name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
    s{<attr name="(android:[^"]+)" format="[^"]*"\s*/>}{<attr name="$1"/>}g;
    # 4. aapt1 rejects fractions in <dimen>: use the <item format="fraction"> spelling
    s{<dimen name="([^"]+)">\s*([0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    # 5. android:lStar (API 31) is unknown to the API 29 framework: declare a local attr with the
    #    same R field name (ColorStateListItem_android_lStar) so core ColorStateListInflaterCompat
    #    still links at runtime
    s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
  '
  # 6. aapt1 cannot resolve @id/x used before (or in another file than) its @+id/x: pre-declare
  #    every @+id
  { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$r" || true; } | sed 's/@+id\///' | sort -u |
    awk 'BEGIN{print "<resources>"} {print "  <item type=\"id\" name=\"" $0 "\"/>"} END{print "</resources>"}' \
    > "$r/values/aapt1_ids.xml"
  # 7. aapt2 <macro> (material 1.6+): inline @macro/name references, drop the definitions
  if grep -rqs '<macro ' "$r"; then
    perl -e '
      my ($r) = @ARGV; my %m;
      my @files = split /\n/, `find "$r" -name "*.xml"`;
      for my $f (@files) { open my $h, "<", $f or die; local $/; my $t = <$h>;
        while ($t =~ m{<macro name="([^"]+)">\s*(.*?)\s*</macro>}gs) { $m{$1} = $2 } }
      for my $f (@files) { open my $h, "<", $f or die; local $/; my $t = <$h>; my $o = $t;
        $t =~ s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
        for (1..5) { $t =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f"}ge }
        if ($t ne $o) { open my $w, ">", $f or die; print $w $t } }
    ' "$r"
  fi
}

mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=()
pkgs=()
for a in "$T"/aar/*.aar; do
  d=$T/aar-unpacked/$(basename "$a" .aar)
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    if [ -d "$d/res" ]; then mkdir -p "$d/res/values"; patch_res "$d/res"; fi
  fi
  # classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  # package name of the library (for its R class)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.lordero.storymaker
EOF
