// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.Validate;

/** Values by dotted path ("a.b.c") into nested sections, falling back to the defaults. */
public abstract class FileConfiguration {
    /**
     * Sections are plain nested maps here, so get on a section's path returns a Map, where Bukkit
     * returns a ConfigurationSection.
     */
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private FileConfiguration defaults;

    public abstract String saveToString();

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A null argument is accepted here and drops the defaults, where Bukkit's configuration
     * rejects null with an IllegalArgumentException.
     */
    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }
    public Object get(String path) { return typed(path, Object.class); }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Number value = typed(path, Number.class);
        return value == null ? 0 : value.intValue();
    }

    public boolean getBoolean(String path) {
        Boolean value = typed(path, Boolean.class);
        return value != null && value;
    }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = typed(path, List.class);
        for (Object o : list == null ? List.of() : list) {
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                result.add(String.valueOf(o));
            }
        }
        return result;
    }

    public boolean contains(String path) { return get(path) != null; }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        addKeys(keys, "", map, deep);
        return keys;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Validate.notNull(path, "a configuration path may not be null");
        Validate.notEmpty(path, "a value needs a path to be set at");
        String[] keys = path.split("\\.", -1);
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    /** The own value at path if it is of the type, else the default's if that is, else null. */
    private <T> T typed(String path, Class<T> type) {
        Validate.notNull(path, "a configuration path may not be null");
        if (path.isEmpty()) {
            return type.isInstance(this) ? type.cast(this) : null;
        }
        Object node = map;
        for (String key : path.split("\\.", -1)) {
            node = node instanceof Map<?, ?> section ? section.get(key) : null;
        }
        if (type.isInstance(node)) {
            return type.cast(node);
        }
        return defaults == null ? null : defaults.typed(path, type);
    }

    private static void addKeys(Set<String> keys, String prefix, Map<?, ?> section, boolean deep) {
        for (Map.Entry<?, ?> entry : section.entrySet()) {
            keys.add(prefix + entry.getKey());
            if (deep && entry.getValue() instanceof Map<?, ?> child) {
                addKeys(keys, prefix + entry.getKey() + ".", child, true);
            }
        }
    }
}
