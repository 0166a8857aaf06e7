/*
 * Stand-in for a document: its key (a), state and version (c). d() is a found document, e() one
 * known not to exist; h(key) is a document in neither state.
 */
package unnamed;

public final class nu0 {
    public static final int FOUND = 1;
    public static final int NO_DOCUMENT = 2;
    public final wr a;
    public final int state;
    public final oh1 c;

    public nu0(wr key, int state, oh1 version) {
        this.a = key;
        this.state = state;
        this.c = version;
    }

    public static nu0 h(wr key) {
        return new nu0(key, 0, oh1.b);
    }

    public boolean d() {
        return state == FOUND;
    }

    public boolean e() {
        return state == NO_DOCUMENT;
    }

    @Override
    public String toString() {
        return "Document{" + a + ", state=" + state + ", version=" + c + "}";
    }
}
