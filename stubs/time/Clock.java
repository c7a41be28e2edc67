package time;

/** Stand-in for data transport's Clock, which no registry here serves. */
public interface Clock {
}
