package inject;

import provider.Provider;

/** Stand-in for Dagger's Factory, which no registry here serves. */
public interface Factory extends Provider {
}
