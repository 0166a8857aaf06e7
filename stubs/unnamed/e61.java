/*
 * Stand-in for a query filter over a list of documents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class e61 {
    public final u41 query;

    public e61(u41 query) {
        this.query = query;
    }

    public List<nu0> a(List<nu0> documents) {
        List<nu0> matches = new ArrayList<>();
        for (nu0 document : documents) {
            if (query.f(document)) {
                matches.add(document);
            }
        }
        return matches;
    }
}
