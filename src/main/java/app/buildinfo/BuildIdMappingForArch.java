/*
 * Immutable value tying an architecture and a library name to a build ID. Equality, hashing and
 * the string form are all built from the three fields.
 */
package app.buildinfo;

public final class BuildIdMappingForArch extends HeroImageStyle {

    public final String arch;

    public final String libraryName;

    public final String buildId;

    public BuildIdMappingForArch(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BuildIdMappingForArch) {
            HeroImageStyle that = (HeroImageStyle) o;
            // Equal only when all three strings match. Every field is dereferenced here and in
            // hashCode, so all three must be non-null.
            return this.arch.equals(((BuildIdMappingForArch) that).arch)
                    && this.libraryName.equals(((BuildIdMappingForArch) that).libraryName)
                    && this.buildId.equals(((BuildIdMappingForArch) that).buildId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying the running value by 1000003 and then XOR-ing in
        // the field's hash. Field order therefore changes the result.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.arch.hashCode();
        h$ *= 1000003;
        h$ ^= this.libraryName.hashCode();
        h$ *= 1000003;
        h$ ^= this.buildId.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "BuildIdMappingForArch{"
                + "arch=" + arch + ", "
                + "libraryName=" + libraryName + ", "
                + "buildId=" + buildId
                + "}";
    }

}
