// Stand-in for a library type under a short name (unidentified; not served, no package exposes it): the target
// MultiHolder kind 4 holds; no member of it is called.
package m2;

public class l_2 {
}
