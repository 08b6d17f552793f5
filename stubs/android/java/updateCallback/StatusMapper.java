// Stand-in for a switch map the shrinker made from an Airship enum (not served here): the
// permission copy passes its mode (1 = device below API 33, 2 = API 33+ with an app targeting
// below 33, 3 = both 33+) and branches on the result: 0 = no prompt possible, 1 = prompt by
// creating a notification channel, 2 = ask for the runtime permission. mapStatus(mode) = mode - 1.
package updateCallback;

public final class StatusMapper {
    private StatusMapper() {}

    public static int mapStatus(int mode) {
        return mode >= 1 && mode <= 3 ? mode - 1 : 0;
    }
}
