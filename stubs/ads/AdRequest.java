package ads;

/** Stand-in for the ads SDK's internal ad request (AdRequest), which no registry here serves. */
public abstract class AdRequest {
  /** The data an ad loader sends for this request. */
  public abstract Object getRequestData();
}
