// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit;

public final class FireworkEffect {
    private FireworkEffect() { }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        Builder() { }

        public Builder withColor(Color color) { return this; }
        public Builder flicker(boolean flicker) { return this; }
        /**
         * Keeps no colour or flicker; Bukkit's builder refuses to build without a colour.
         */
        public FireworkEffect build() { return new FireworkEffect(); }
    }
}
