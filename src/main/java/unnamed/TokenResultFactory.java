/*
 * Builds a token result holding the raw token and its claims; if w82.c rejects the token with g22,
 * the error is logged and an empty claims map is stored instead.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class TokenResultFactory {
    public static final hd0 LOGGER = new hd0("GetTokenResultFactory", new String[0]);

    public static oa0 parseTokenClaims(String token) {
        Map claims;
        try {
            claims = w82.c(token);
        } catch (g22 e) {
            LOGGER.b("Error parsing token claims", e, new Object[0]);
            claims = new HashMap<>();
        }
        oa0 result = new oa0();
        result.a = token;
        result.b = claims;
        return result;
    }
}
