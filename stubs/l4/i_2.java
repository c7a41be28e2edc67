package l4;

/** Stand-in for Play services' TaskCompletionSource (l4.i_2), which no registry here serves. */
public final class i_2 {
  private h_2 task;

  public void setResult(Object result) {
    task = new h_2(result, null);
  }

  public void setException(Exception exception) {
    task = new h_2(null, exception);
  }
}
