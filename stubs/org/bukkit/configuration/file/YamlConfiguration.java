// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    private static final Logger LOG = Logger.getLogger(YamlConfiguration.class.getName());

    /** A missing file gives an empty configuration; an unreadable or invalid one is logged and gives one too. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = new FileInputStream(file)) {
            config.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (FileNotFoundException missing) {
            // as on the real server: nothing to load
        } catch (IOException | YAMLException | ClassCastException e) {
            LOG.log(Level.SEVERE, file + " could not be read as YAML", e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.loadFromString(new BufferedReader(reader).lines().collect(Collectors.joining("\n")));
        } catch (UncheckedIOException | YAMLException | ClassCastException e) {
            LOG.log(Level.SEVERE, "the stream could not be read as YAML", e);
        }
        return config;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setIndent(2);
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String dump = new Yaml(options).dump(map);
        return dump.equals("{}\n") ? "" : dump;
    }

    private void loadFromString(String contents) {
        Map<?, ?> input = (Map<?, ?>) new Yaml().load(contents);
        if (input != null) {
            map.putAll(sections(input));
        }
    }

    /** Nested maps with their keys as strings, as the sections of a loaded file are. */
    private static Map<String, Object> sections(Map<?, ?> input) {
        Map<String, Object> result = new LinkedHashMap<>();
        input.forEach((key, value) -> result.put(String.valueOf(key),
                value instanceof Map<?, ?> child ? sections(child) : value));
        return result;
    }
}
