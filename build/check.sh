#!/usr/bin/env bash
# Developer check, no Maven: compiles the whole tree (src/main/java + stubs, and the tests with
# -t) with javac into a private folder and prints the errors, optionally only those of files
# whose path matches the given grep pattern.  Usage: build/check.sh [-t] [PATTERN]
# Needs one `mvn compile` before (target/cp.txt: mvn dependency:build-classpath
# -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test).
set -u
cd "$(dirname "$0")/.."
tests=0
if [ "${1:-}" = "-t" ]; then tests=1; shift; fi
pattern=${1:-.}
out=$(mktemp -d)
mkdir -p "$out/r" "$out/classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    $(for d in target/aar-x/*/res; do [ -n "$(ls -A "$d" 2>/dev/null)" ] && echo "-S $d"; done) \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" \
    --extra-packages "$(for m in target/aar-x/*/AndroidManifest.xml; do d=$(dirname "$m"); [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n 1; done | paste -sd:)" 2>&1 | head -20
find src/main/java stubs "$out/r" -name '*.java' -not -path 'stubs/server/*' > "$out/files"
cp="target/classes:$(cat target/cp.txt)"
if [ $tests = 1 ]; then
    find src/test/java stubs/server -name '*.java' >> "$out/files" 2>/dev/null
fi
javac -XDshould-stop.ifError=FLOW -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -d "$out/classes" -cp "$cp" @"$out/files" 2> "$out/errors"
awk -v p="$pattern" '/^[^ ].*\.java:[0-9]+: (error|warning)/ { show = ($0 ~ p) && ($0 ~ /: error/) } show' "$out/errors"
echo "== $(grep -cE '\.java:[0-9]+: error' "$out/errors") errors in the whole tree, $(grep -E '^[^ ].*\.java:[0-9]+: error' "$out/errors" | grep -E -- "$pattern" | wc -l) matching"
rm -rf "$out"
