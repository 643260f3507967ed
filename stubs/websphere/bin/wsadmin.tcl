# Stand-in for wsadmin of WebSphere 5 (Jacl: Tcl with the AdminConfig and AdminApp objects),
# which no machine here has. Its configuration holds the cell examplecell with the node
# examplenode and the server server1 (its JavaProcessDef and JavaVirtualMachine); the objects and
# the installed applications are kept in ../config/wsadmin.txt. Commands are read by line from
# stdin; each answer is followed by the prompt, "\nwsadmin>".
set store [file join [file dirname [file dirname [file normalize [info script]]]] config wsadmin.txt]
set serverXml "cells/examplecell/nodes/examplenode/servers/server1|server.xml"
# each object: id -> {type parent {attribute value ...}}
set objects [dict create \
  "examplecell(cells/examplecell|cell.xml#Cell_1)" {Cell {} {name examplecell}} \
  "examplenode(cells/examplecell/nodes/examplenode|node.xml#Node_1)" \
    {Node "examplecell(cells/examplecell|cell.xml#Cell_1)" {name examplenode}} \
  "server1($serverXml#Server_1)" \
    [list Server "examplenode(cells/examplecell/nodes/examplenode|node.xml#Node_1)" \
       [list name server1 processDefinition "($serverXml#JavaProcessDef_1)"]] \
  "($serverXml#JavaProcessDef_1)" \
    [list JavaProcessDef "server1($serverXml#Server_1)" [list jvmEntries [list "($serverXml#JavaVirtualMachine_1)"]]] \
  "($serverXml#JavaVirtualMachine_1)" \
    [list JavaVirtualMachine "($serverXml#JavaProcessDef_1)" \
       {classpath {} bootClasspath {} debugArgs {} debugMode false disableJIT false executableJarFileName {}
        genericJvmArguments {} hprofArguments {} initialHeapSize 0 maximumHeapSize 256 runHProf false
        verboseModeClass false verboseModeGarbageCollection false verboseModeJNI false systemProperties {}}]]
set applications {}
set count 1
if {[file exists $store]} {
  set in [open $store]
  lassign [read $in] objects applications count
  close $in
}

proc save {} {
  file mkdir [file dirname $::store]
  set out [open $::store w]
  puts $out [list $::objects $::applications $::count]
  close $out
}

# is pId pAncestor or inside it
proc within {pId pAncestor} {
  for {} {$pId ne ""} {set pId [lindex [dict get $::objects $pId] 1]} {
    if {$pId eq $pAncestor} { return 1 }
  }
  return 0
}

proc AdminConfig {op args} {
  switch -- $op {
    getid {
      # a containment path such as /Node:examplenode/Server:server1/; each level must lie in the one before
      set scope ""
      set found {}
      foreach segment [split [string trim [lindex $args 0] /] /] {
        lassign [split $segment :] type name
        set found {}
        dict for {id object} $::objects {
          lassign $object otype parent attributes
          if {$otype eq $type && ($name eq "" || [dict get $attributes name] eq $name)
              && ($scope eq "" || [within $id [lindex $scope 0]])} { lappend found $id }
        }
        set scope $found
      }
      return [join $found \n]
    }
    list {
      set found {}
      dict for {id object} $::objects {
        if {[lindex $object 0] eq [lindex $args 0] && ([llength $args] < 2 || [within $id [lindex $args 1]])} { lappend found $id }
      }
      return [join $found \n]
    }
    showAttribute {
      lassign $args id name
      if {![dict exists $::objects $id]} { return "WASX7077E: Invalid object name : $id" }
      set attributes [lindex [dict get $::objects $id] 2]
      if {![dict exists $attributes $name]} { return "" }
      set value [dict get $attributes $name]
      if {$name in {jvmEntries systemProperties}} { return "{[join $value { }]}" }
      return $value
    }
    modify {
      lassign $args id pairs
      if {![dict exists $::objects $id]} { return "WASX7077E: Invalid object name : $id" }
      lassign [dict get $::objects $id] type parent attributes
      foreach pair $pairs { dict set attributes [lindex $pair 0] [lindex $pair 1] }
      dict set ::objects $id [list $type $parent $attributes]
      return ""
    }
    create {
      lassign $args type parent pairs
      set id "($::serverXml#${type}_[incr ::count])"
      set attributes {}
      foreach pair $pairs { dict set attributes [lindex $pair 0] [lindex $pair 1] }
      dict set ::objects $id [list $type $parent $attributes]
      if {$type eq "Property"} {
        lassign [dict get $::objects $parent] ptype pparent pattributes
        dict lappend pattributes systemProperties $id
        dict set ::objects $parent [list $ptype $pparent $pattributes]
      }
      return $id
    }
    remove {
      set id [lindex $args 0]
      dict for {oid object} $::objects {
        lassign $object type parent attributes
        if {[dict exists $attributes systemProperties]} {
          dict set attributes systemProperties [lsearch -all -inline -not -exact [dict get $attributes systemProperties] $id]
          dict set ::objects $oid [list $type $parent $attributes]
        }
      }
      dict unset ::objects $id
      return ""
    }
    save { save; return "" }
    default { return "WASX7015E: Error running command: AdminConfig $op" }
  }
}

proc AdminApp {op args} {
  switch -- $op {
    list { return [join [dict keys $::applications] \n] }
    install {
      lassign $args file options
      set name [lindex $options [expr {[lsearch $options -appname] + 1}]]
      dict set ::applications $name $file
      return "ADMA5013I: Application $name installed successfully."
    }
    uninstall {
      dict unset ::applications [lindex $args 0]
      return "ADMA5106I: Application [lindex $args 0] uninstalled successfully."
    }
    default { return "" }
  }
}

set AdminConfig AdminConfig
set AdminApp AdminApp
puts -nonewline "WASX7209I: Connected to process \"server1\" on node examplenode (stand-in)\nwsadmin>"
flush stdout
while {[gets stdin line] >= 0} {
  if {[string trim $line] eq "exit"} { break }
  if {[catch {uplevel #0 $line} result]} { set result "WASX7015E: Exception running command: $result" }
  puts -nonewline "$result\nwsadmin>"
  flush stdout
}
