package config;

/**
 * Remote configuration of the H5 game promotion on the downloading list: shown when switchStatus
 * is 1 and gameUrl is set. Off until a remote config sets it.
 */
public final class GameConfig {
    public static int switchStatus = 0;

    public static String gameUrl = "";

    private GameConfig() {
    }
}
