/*
 * Stand-in for a query's view: its documents.
 */
package unnamed;

import java.util.List;

public final class av1 {
    public final List<nu0> documents;

    public av1(List<nu0> documents) {
        this.documents = documents;
    }
}
