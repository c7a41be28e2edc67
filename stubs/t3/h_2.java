package t3;

/** Stand-in for Play services' OnConnectionFailedListener (t3.h_2), which no registry here serves. */
public interface h_2 {
}
