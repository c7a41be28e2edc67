package o3;

/** Stand-in for the app set ID and its scope (o3.c_2, AppSetIdInfo), which no registry here serves. */
public final class c_2 {
  private final String id;
  private final int scope;

  public c_2(String id, int scope) {
    this.id = id;
    this.scope = scope;
  }
}
