// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A plug-in's main class. Its description is the resource plugin.yml of its own class loader; its data folder is
 * plugins/NAME under the working directory; its config is that folder's config.yml over the resource config.yml.
 */
public abstract class JavaPlugin implements Plugin {
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new ConcurrentHashMap<>();

    private final Map<String, Object> description;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;
    private boolean enabled;

    public JavaPlugin() {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException(getClass().getName() + " has no plugin.yml beside it");
            }
            description = new org.yaml.snakeyaml.Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (description.get("commands") instanceof Map<?, ?> declared) {
            for (Object name : declared.keySet()) {
                // Keyed only by the lower-cased name. Bukkit's getCommand also finds a command by
                // alias or as the plug-in name plus a colon; here those give null.
                commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString(), this));
            }
        }
        PLUGINS.put(getClass(), this);
    }

    /** The instance of that plug-in class created last. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        JavaPlugin plugin = PLUGINS.get(clazz);
        if (plugin == null) {
            throw new IllegalStateException(clazz + " has not been created yet");
        }
        return clazz.cast(plugin);
    }

    @Override public String getName() { return String.valueOf(description.get("name")); }
    public File getDataFolder() { return new File("plugins", getName()); }
    public Server getServer() { return Bukkit.getServer(); }

    /** A command declared in plugin.yml, else null. */
    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (defaults != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the resource config.yml into the data folder unless a config.yml is there already. */
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("the plug-in has no config.yml among its resources");
            }
            Files.createDirectories(getDataFolder().toPath());
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            Logger.getLogger(getName()).log(Level.SEVERE, "config.yml could not be written to " + file, e);
        }
    }

    @Override public final boolean isEnabled() { return enabled; }

    /** Public here (protected in the real API) for the stand-in server: calls onEnable/onDisable on a change. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() { }
    public void onDisable() { }
}
