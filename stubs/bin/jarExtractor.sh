#!/bin/bash
# Stand-in for the product's jarExtractor.sh: extracts the application jar(s) fetched from the agent (send_jarContent)
# into the folder that the decompiler then reads. Usage: jarExtractor.sh <uid dir> <jar>... <target dir>
# (RestResource.handleDecompilingJar passes the uid dir as both first and last argument).
[ $# -ge 3 ] || { echo "Error: usage: jarExtractor.sh <uid dir> <jar>... <target dir>"; exit 1; }
dest="${@: -1}"
mkdir -p "$1" "$dest" || exit 1
for jar in "${@:2:$#-2}"; do
  [ -f "$jar" ] || { echo "Error: $jar not found"; exit 1; }
  python3 -m zipfile -e "$jar" "$dest" || exit 1
done
