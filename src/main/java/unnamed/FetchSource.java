/*
 * Two data fetch sources, each carrying a fixed numeric code.
 */
package unnamed;

public enum FetchSource {
  DEFAULT_SOURCE(0),
  CACHE(1);

  /** Numeric code of the source. */
  public final int code;

  FetchSource(int code) {
    this.code = code;
  }
}
