/*
 * Holds a fixed list of allowed package names, with one entry.
 */
package app.config;

public final class AllowedPackages {
    public static final String[] packageNames = {
            "gps.huanle.show",
    };

}
