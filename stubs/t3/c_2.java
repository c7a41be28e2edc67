package t3;

/** Stand-in for Play services' ConnectionCallbacks (t3.c_2), which no registry here serves. */
public interface c_2 {
}
