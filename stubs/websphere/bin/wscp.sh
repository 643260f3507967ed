#!/bin/sh
# Stand-in for WebSphere AE's wscp shell: runs bin/wscp.tcl with tclsh (see that file).
exec tclsh "$(dirname "$0")/wscp.tcl" "$@"
