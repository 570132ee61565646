package b.a.a.c;

/**
 * Stand-in for the ads library's marker interface; it has no members.
 */
public interface h {
}
