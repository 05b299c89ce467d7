/* Stand-in for the vendors' native libraries that the app loads with System.loadLibrary
 * (Mars xlog with libc++_shared, the Dahua DSS SDK): an empty shared library built for this host
 * by build/AarPrep.java, so that loading succeeds; the Java stand-ins in stubs/ do the work. */
void native_stand_in(void) {}
