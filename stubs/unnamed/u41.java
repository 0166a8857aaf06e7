/*
 * Stand-in for a collection query: f matches found documents directly in the collection.
 */
package unnamed;

public final class u41 {
    public final String collectionPath;

    public u41(String collectionPath) {
        this.collectionPath = collectionPath;
    }

    public boolean f(nu0 document) {
        return document.d() && document.a.parent().equals(collectionPath);
    }
}
