package t3;

/** Stand-in for Play services' RemoteCall (t3.i_2), which no registry here serves. */
public interface i_2 {
  /** accept: starts the call on the connected client; the task source gets its outcome. */
  void a(Object client, Object taskSource);
}
