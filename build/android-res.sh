#!/usr/bin/env bash
# Unpacks the AARs Maven copied, puts their classes on the class path, and runs Debian's aapt (v1)
# over the app's resources and the libraries' resources to make R.java and the resource apk that
# Robolectric loads. Called by the exec step of pom.xml with BASEDIR, TARGET and APP_PACKAGE set.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 0-1. Unpack each AAR once; its classes go to target/classes (main) or target/test-classes (test).
unpack() { # $1 = aar-files subdir, $2 = unpack dir, $3 = classes dir
    local src="$TARGET/aar-files/$1" dest="$TARGET/$2" classes="$TARGET/$3"
    mkdir -p "$dest" "$classes"
    for d in "$dest"/*/; do [ -d "$d" ] && [ ! -f "$src/$(basename "$d").aar" ] && rm -rf "$d"; done
    for aar in "$src"/*.aar; do
        [ -f "$aar" ] || continue
        local name; name=$(basename "$aar" .aar)
        local dir="$dest/$name"
        if [ ! -f "$dir/.unpacked" ]; then
            rm -rf "$dir"; mkdir -p "$dir"
            (cd "$dir" && jar xf "$aar")
            # aapt v1 rewrites (same meaning; aapt2 reads the originals)
            if [ -d "$dir/res" ]; then
                find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
                    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
                    -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g'
                find "$dir/res" -name '*.xml' -path '*/layout*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
            fi
            touch "$dir/.unpacked"
        fi
        if [ ! -f "$dir/.classes" ]; then
            for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
                [ -f "$j" ] && (cd "$classes" && jar xf "$j")
            done
            rm -rf "$classes/META-INF"
            touch "$dir/.classes"
        fi
    done
}
unpack main aar classes
unpack test aar-test test-classes

# 3. Assets: the libraries' first, the app's last (the app wins).
ASSETS="$TARGET/android/assets"
rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for a in "$TARGET"/aar/*/assets; do [ -d "$a" ] && cp -r "$a"/. "$ASSETS"/; done
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets"/. "$ASSETS"/

# 4. R packages of the libraries whose code reads its own R.
used=$(grep -rhoaE '([A-Za-z0-9_]+/)+R[$][a-z]+' "$TARGET/classes" --include='*.class' 2>/dev/null \
        | sed -E 's#/R[$][a-z]+$##; s#/#.#g' | sort -u || true)
extra=()
overlays=()
for dir in "$TARGET"/aar/*/; do
    pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | sed -E 's/package="([^"]+)"/\1/')
    [ -d "$dir/res" ] && overlays+=(-S "$dir/res")
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && grep -qxF "$pkg" <<<"$used"; then extra+=("$pkg"); fi
done
extra_pkgs=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

# 5. aapt: the app's res first (highest priority), each library's res as an overlay.
GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN" "$TARGET/android"
cp "$BASEDIR/src/main/AndroidManifest.xml" "$TARGET/android/AndroidManifest.xml"
appres=()
[ -d "$BASEDIR/src/main/res" ] && appres=(-S "$BASEDIR/src/main/res")
aapt package -f -m --auto-add-overlay \
    -M "$BASEDIR/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
    "${appres[@]}" "${overlays[@]}" -A "$ASSETS" \
    -J "$GEN" ${extra_pkgs:+--extra-packages "$extra_pkgs"} \
    -F "$TARGET/android/resources.ap_"

# 6. What Robolectric reads to find the manifest and the resources.
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$TARGET/android/AndroidManifest.xml
android_resource_apk=$TARGET/android/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
