#!/bin/sh
# Stand-in for WebSphere 5's wsadmin: runs bin/wsadmin.tcl with tclsh (see that file).
exec tclsh "$(dirname "$0")/wsadmin.tcl" "$@"
