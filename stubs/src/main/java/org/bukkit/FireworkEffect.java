// Stand-in for the Spigot 1.12.2 API: org.bukkit.FireworkEffect and its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final Type type;
    private final List<Color> colors;

    private FireworkEffect(Type type, List<Color> colors) { this.type = type; this.colors = colors; }

    public static Builder builder() { return new Builder(); }
    @Override public String toString() { return type + " " + colors; }

    public static final class Builder {
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>();

        Builder() {}

        public Builder with(Type type) { this.type = type; return this; }
        public Builder withColor(Color color) { colors.add(color); return this; }
        /**
         * Builds even with no colour; Bukkit's FireworkEffect throws IllegalStateException then.
         */
        public FireworkEffect build() { return new FireworkEffect(type, new ArrayList<>(colors)); }
    }
}
