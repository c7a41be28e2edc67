package provider;

/** Stand-in for javax.inject's Provider, which no registry here serves. */
public interface Provider {
  Object get();
}
