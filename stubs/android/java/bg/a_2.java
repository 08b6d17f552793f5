// Stand-in for Airship's lazy-supplier interface under its short name (not served here);
// MultiHolder implements c() (kind 26: the uf.z_2 component, made on first call).
package bg;

public interface a_2 {
    Object c();
}
