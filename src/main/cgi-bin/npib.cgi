#!/bin/sh
# The start of the server side: a CGI web server runs this script for
# /cgi-bin/npib.cgi. It runs form.run.CGIReceiver from this folder (where
# npib.config, npib.commands, the expect scripts and form.jar lie) with the
# raw query as its one argument.
cd "$(dirname "$0")" || exit 1
exec java -cp form.jar form.run.CGIReceiver "$QUERY_STRING"
