// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * A config file's entries with their defaults and ranges. load reads "key = value" lines (TOML's
 * plain form), keeps each value that is valid and in range, and writes the file back whole.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    public boolean isLoaded() {
        return file != null;
    }

    /**
     * Reads the file once when called; Forge loads config files itself and reloads them when they
     * change on disk, which nothing here does.
     */
    public void load(Path file) {
        Map<String, String> read = new HashMap<>();
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    int eq = line.indexOf('=');
                    if (line.strip().startsWith("#") || eq < 0) continue;
                    // Everything after the first '=' is the value, so a trailing '# note' makes it
                    // unreadable and the default is used; a TOML reader such as Forge's drops such
                    // comments.
                    read.put(line.substring(0, eq).strip(), line.substring(eq + 1).strip());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ConfigValue<?> v : values) v.read(read.get(v.path));
        this.file = file;
        save();
    }

    void save() {
        if (file == null) return;
        StringBuilder out = new StringBuilder();
        for (ConfigValue<?> v : values) {
            for (String c : v.comment) out.append("#").append(c).append('\n');
            if (v.range != null) out.append("#Range: ").append(v.range).append('\n');
            Object value = v.get();
            out.append(v.path).append(" = ").append(value instanceof String || value instanceof Enum<?> ? "\"" + value + "\"" : value).append("\n\n");
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, out.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        private <T extends ConfigValue<?>> T add(T value) {
            value.comment = comment;
            comment = new String[0];
            values.add(value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path, defaultValue));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        final String path;
        final T defaultValue;
        final Function<String, T> parser;
        String range;
        String[] comment;
        ForgeConfigSpec spec;
        private T value;

        ConfigValue(String path, T defaultValue, Function<String, T> parser) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.parser = parser;
            this.value = defaultValue;
        }

        boolean valid(T value) {
            return true;
        }

        void read(String text) {
            T parsed = null;
            try {
                if (text != null) parsed = parser.apply(text.replace("\"", ""));
            } catch (RuntimeException ignored) {
            }
            // Unreadable or out-of-range values silently become the default here; Forge logs a
            // warning for each entry it corrects.
            value = parsed != null && valid(parsed) ? parsed : defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public void save() {
            spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, s -> s.equals("true") ? Boolean.TRUE : s.equals("false") ? Boolean.FALSE : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, Integer::valueOf);
            this.min = min;
            this.max = max;
            this.range = min + " ~ " + max;
        }

        @Override
        boolean valid(Integer value) {
            return value >= min && value <= max;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, Double::valueOf);
            this.min = min;
            this.max = max;
            this.range = min + " ~ " + max;
        }

        @Override
        boolean valid(Double value) {
            return value >= min && value <= max;
        }
    }

    public static class EnumValue<V extends Enum<V>> extends ConfigValue<V> {
        /**
         * This stub writes no "Allowed Values" comment line to the file, which Forge's defineEnum
         * adds listing every constant.
         */
        EnumValue(String path, V defaultValue) {
            super(path, defaultValue, s -> Enum.valueOf(defaultValue.getDeclaringClass(), s));
        }
    }
}
