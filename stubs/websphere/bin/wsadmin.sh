#!/bin/sh
# Stand-in for the WebSphere tool wsadmin, which no machine here has: it marks this folder as a
# WebSphere directory for atg.install.WebSphereInstallApps, which is run with -fakeexecs so that
# it prints each command it would run instead of running it.
echo "wsadmin: stand-in; WebSphere is not installed here (run the installer with -fakeexecs)" >&2
exit 1
