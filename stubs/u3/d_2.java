package u3;

/** Stand-in for Play services' ClientSettings (u3.d_2), which no registry here serves. */
public final class d_2 {
}
