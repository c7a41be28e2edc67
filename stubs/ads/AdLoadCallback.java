package ads;

/** Stand-in for the ads SDK's internal ad-load callback (AdLoadCallback), which no registry here serves. */
public abstract class AdLoadCallback {
}
