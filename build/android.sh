#!/bin/bash
# Android build steps Maven has no plugin for. Called by pom.xml (maven-antrun-plugin).
#   main AAR...: unpack each AAR, put its classes on the class path, make R and the resource APK with aapt
#   test AAR...: unpack the test AARs' classes, make the server replacement's certificate
set -e
mode=$1; shift
aars=target/aars-$mode
out=target/classes; [ "$mode" = test ] && out=target/test-classes
rm -rf "$aars"; mkdir -p "$aars" "$out"
res=(); pkgs=()
for f in "$@"; do
    d="$aars/$(echo "$f" | sed 's#.*/repository/##; s#/#_#g')"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    if [ -s "$d/R.txt" ]; then
        [ -d "$d/res" ] && res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
if [ "$mode" = main ]; then
    mkdir -p target/generated-sources/r
    extra=$(IFS=:; echo "${pkgs[*]}")
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
        -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
        --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_
    # the server replacement serves this package at the update's android_url (stubs/server/data.json)
    mkdir -p target/stub-uploads/app && cp target/resources.ap_ target/stub-uploads/app/recruitclerk.apk
else
    if [ ! -f target/stub-trust.p12 ]; then
        hosts=$(sed -n 's#.*https\?://\([a-z.-]*example\).*#dns:\1#p' src/main/java/com/a1b1/recruitclerk/global/Api.java \
            src/main/java/com/a1b1/recruitclerk/*/*.java | sort -u | paste -sd,)
        keytool -genkeypair -keystore target/stub-server.p12 -storetype PKCS12 -storepass changeit -alias stub \
            -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server -ext "SAN=$hosts" >/dev/null 2>&1
        keytool -exportcert -keystore target/stub-server.p12 -storepass changeit -alias stub -file target/stub.cer >/dev/null 2>&1
        keytool -importcert -noprompt -keystore target/stub-trust.p12 -storetype PKCS12 -storepass changeit \
            -alias stub -file target/stub.cer >/dev/null 2>&1
    fi
fi
