// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.Validate;

public final class FireworkEffect {
    private final List<Color> colors;
    private final boolean flicker;

    private FireworkEffect(List<Color> colors, boolean flicker) {
        if (colors.isEmpty()) {
            throw new IllegalStateException("Cannot make FireworkEffect without any color");
        }
        this.colors = List.copyOf(colors);
        this.flicker = flicker;
    }

    public static Builder builder() { return new Builder(); }
    public List<Color> getColors() { return colors; }
    public boolean hasFlicker() { return flicker; }

    public static final class Builder {
        private final List<Color> colors = new ArrayList<>();
        private boolean flicker;

        Builder() { }

        public Builder withColor(Color color) {
            Validate.notNull(color, "Cannot have null color");
            colors.add(color);
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public FireworkEffect build() { return new FireworkEffect(colors, flicker); }
    }
}
