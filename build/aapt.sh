#!/usr/bin/env bash
# Unpacks the aars that Maven copied, puts their classes on the class path, makes R and the
# resource package with Debian's aapt, and writes the file through which Robolectric finds the app.
# Called by the pom (generate-sources): aapt.sh <aar dir> <framework-res.apk> <target dir> <backend address>
set -euo pipefail
aars=$1; framework=$2; target=$3
classes=$target/classes
res=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=hojo.playhojo.forU
PROPS
# The backend stand-in (stubs/) answers on this machine: the JVM's hosts file sends the backend's
# hosts to it, and a key store made here serves its TLS and is the JVM's trust store.
address=${4:-127.0.0.1}
hosts="api.example movies-api.example media-sync.example media-api.example data-host.example"
echo "$address $hosts" > "$target/hosts"
echo "127.0.0.1 localhost" >> "$target/hosts"
if [ ! -f "$target/backend.jks" ]; then
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend \
    -ext "SAN=${san%,}" -keystore "$target/backend.jks" -storepass changeit -keypass changeit -noprompt
fi
