// Stand-in for Forge's ForgeConfigSpec: typed, validated config values backed by a night-config CommentedConfig.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config = CommentedConfig.inMemory();

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    @Override public void acceptConfig(CommentedConfig data) {
        for (ConfigValue<?> v : values) {
            if (!v.valid.test(data.get(v.path))) data.set(v.path, v.def);
            if (v.comment != null) data.setComment(v.path, v.comment);
        }
        config = data;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) { this.comment = comment; return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        public BooleanValue define(String name, boolean def) { return new BooleanValue(this, name, def); }
        public <T> ConfigValue<T> define(String name, T def, Predicate<Object> validator) { return new ConfigValue<>(this, name, def, validator); }
        public IntValue defineInRange(String name, int def, int min, int max) { return new IntValue(this, name, def, min, max); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return new DoubleValue(this, name, def, min, max); }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> def, Predicate<Object> element) { return list(name, def, element, false); }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def, Predicate<Object> element) { return list(name, def, element, true); }

        private <T> ConfigValue<List<? extends T>> list(String name, List<? extends T> def, Predicate<Object> element, boolean empty) {
            return new ConfigValue<>(this, name, def, o -> o instanceof List<?> l && (empty || !l.isEmpty()) && l.stream().allMatch(element));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T def;
        private final Predicate<Object> valid;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(Builder b, String name, T def, Predicate<Object> valid) {
            path = new ArrayList<>(b.path);
            path.add(name);
            this.def = def;
            this.valid = valid;
            comment = b.comment;
            b.comment = null;
            b.values.add(this);
        }

        public List<String> getPath() { return path; }

        /**
         * Before any config is accepted, this reads an empty in-memory config and yields the
         * default, whereas Forge's get throws until the config is loaded.
         */
        @Override public T get() {
            Object o = spec.config.get(path);
            return valid.test(o) ? convert(o) : def;
        }

        @SuppressWarnings("unchecked")
        T convert(Object o) { return (T) o; }

        public void set(T value) { spec.config.set(path, value); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder b, String name, boolean def) { super(b, name, def, o -> o instanceof Boolean); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder b, String name, int def, int min, int max) {
            super(b, name, def, o -> (o instanceof Integer || o instanceof Long) && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max);
        }
        @Override Integer convert(Object o) { return ((Number) o).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder b, String name, double def, double min, double max) {
            super(b, name, def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }
        @Override Double convert(Object o) { return ((Number) o).doubleValue(); }
    }
}
