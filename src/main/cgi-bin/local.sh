#!/bin/sh
# local.sh DIR COMMAND...: runs the command in DIR
cd "$1" || exit 1
shift
exec "$@"
