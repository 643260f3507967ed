#!/bin/sh
# Stand-in for WebSphere AE's GenPluginCfg, which no machine here has: it writes the list of the
# installed applications (config/wscp-apps.txt) as the web server plug-in configuration.
dir="$(dirname "$0")/.."
{ echo "# web server plug-in configuration, node $2"; cat "$dir/config/wscp-apps.txt" 2>/dev/null; } > "$dir/config/plugin-cfg.txt"
echo "Plugin configuration file written to $dir/config/plugin-cfg.txt"
