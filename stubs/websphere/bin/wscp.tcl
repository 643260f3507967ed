# Stand-in for the wscp shell of WebSphere AE 4 (a Tcl shell with WebSphere commands), which no
# machine here has. It knows one application server, /Node:examplenode/ApplicationServer:Default
# Server/; it keeps the enterprise applications installed on it in ../config/wscp-apps.txt and
# the server's attributes in ../config/wscp-server.txt.
# Read by line from stdin, answered on stdout after the prompt "wscp> ", as the installer's
# ShellSubProcess expects.
set appsFile [file join [file dirname [file dirname [file normalize [info script]]]] config wscp-apps.txt]
set serverFile [file join [file dirname $appsFile] wscp-server.txt]
set attributes {CurrentState Started PingInitialTimeout 300 CustomServiceConfig {}
  JVMConfig {{AdditionalCommandLineArgs {}} {Classpaths {}} {MaxHeapSize 256} {SystemProperties {}}}}
if {[file exists $serverFile]} {
  set in [open $serverFile]
  set attributes [read $in]
  close $in
}
set node examplenode
set server "Default Server"

proc apps {} {
  set result {}
  if {[file exists $::appsFile]} {
    set in [open $::appsFile]
    foreach line [split [read $in] \n] { if {$line ne ""} { lappend result $line } }
    close $in
  }
  return $result
}

proc saveApps {pApps} {
  file mkdir [file dirname $::appsFile]
  set out [open $::appsFile w]
  foreach app $pApps { puts $out $app }
  close $out
}

proc appName {pSpec} {
  regexp {/EnterpriseApp:([^/]*)/} $pSpec -> name
  return $name
}

proc ServerGroup {op args} { return "" }

proc ApplicationServer {op args} {
  switch -- $op {
    list { return "{/Node:$::node/ApplicationServer:$::server/}" }
    show {
      set name [lindex $args [expr {[lsearch $args -attribute] + 1}]]
      return [list [list $name [dict get $::attributes $name]]]
    }
    modify {
      # each {name value} pair replaces the attribute; a JVMConfig value replaces its own pairs
      foreach pair [lindex $args [expr {[lsearch $args -attribute] + 1}]] {
        set name [lindex $pair 0]
        set value [lindex $pair 1]
        if {$name eq "JVMConfig"} {
          set jvm [dict get $::attributes JVMConfig]
          foreach sub $value {
            set i [lsearch -index 0 $jvm [lindex $sub 0]]
            set jvm [lreplace $jvm $i $i [list [lindex $sub 0] [lindex $sub 1]]]
          }
          set value $jvm
        }
        dict set ::attributes $name $value
      }
      file mkdir [file dirname $::serverFile]
      set out [open $::serverFile w]
      puts $out $::attributes
      close $out
      return ""
    }
    default { return "" }
  }
}

proc EnterpriseApp {op args} {
  set apps [apps]
  switch -- $op {
    list {
      set result {}
      foreach app $apps { lappend result "/EnterpriseApp:[lindex $app 0]/" }
      return [join $result " "]
    }
    install {
      set name [lindex $args [expr {[lsearch $args -appname] + 1}]]
      set i [lsearch -index 0 $apps $name]
      if {$i >= 0} { set apps [lreplace $apps $i $i] }
      lappend apps [list $name [lindex $args 1]]
      saveApps $apps
      return ""
    }
    show {
      set app [lindex $apps [lsearch -index 0 $apps [appName [lindex $args 0]]]]
      if {[lsearch $args OrigEarFile] >= 0} { return "{OrigEarFile {[lindex $app 1]}}" }
      return "{CurrentState Stopped}"
    }
    remove {
      set i [lsearch -index 0 $apps [appName [lindex $args 0]]]
      if {$i < 0} { error "WSCP0001E: no such application: [lindex $args 0]" {} {WSCP 1} }
      saveApps [lreplace $apps $i $i]
      return ""
    }
    default { return "" }
  }
}

puts -nonewline "wscp> "
flush stdout
while {[gets stdin line] >= 0} {
  if {[string trim $line] eq "exit"} { break }
  set ::errorCode NONE
  if {[catch {uplevel #0 $line} result]} {
    puts $result
  } elseif {$result ne ""} {
    puts $result
  }
  puts -nonewline "wscp> "
  flush stdout
}
