package config;

/**
 * Build constants of the app. This is a release build, so debug-only logging is off.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
