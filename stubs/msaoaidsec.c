/* Stand-in for the device's libmsaoaidsec.so (MSA OAID SDK): an empty shared library, so that
 * System.loadLibrary("msaoaidsec") finds it on java.library.path as it would on a device. */
