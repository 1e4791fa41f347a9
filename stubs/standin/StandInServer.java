// Stands in for the server's part of a start: a plain Server, then the plug-in of plugin.yml created and enabled.
package standin;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    static final List<Listener> listeners = new ArrayList<>();
    static final List<Task> tasks = new ArrayList<>();
    static JavaPlugin plugin;

    /** A scheduled task (the scheduler's arguments), recorded and never run here. */
    record Task(int id, Object[] args, boolean[] cancelled) implements BukkitTask {
        /**
         * Tasks are only recorded and never run, unlike Bukkit's scheduler; ids count up from 1 by
         * position in the list.
         */
        Task(Object[] args) {
            this(tasks.size() + 1, args, new boolean[1]);
            tasks.add(this);
        }

        public int getTaskId() { return id; }
        public void cancel() { cancelled[0] = true; }

        public String toString() {
            return "#" + id + " " + args[1].getClass().getName() + (args.length == 4 ? " every " + args[3] + " ticks"
                    : " once") + (cancelled[0] ? " (cancelled)" : "");
        }
    }

    public static void main(String[] args) throws Exception {
        ConsoleCommandSender console = proxy(ConsoleCommandSender.class, Map.of("getName", a -> "CONSOLE",
                "sendMessage", a -> print(ChatColor.stripColor((String) a[0])), "hasPermission", a -> true));
        // disablePlugin only calls setEnabled(false), while Bukkit also cancels the plug-in's
        // tasks and unregisters its listeners.
        PluginManager plugins = proxy(PluginManager.class, Map.of("registerEvents", a -> listeners.add((Listener) a[0]),
                "disablePlugin", a -> { ((JavaPlugin) a[0]).setEnabled(false); return null; },
                "getPlugin", a -> plugin.getName().equals(a[0]) ? plugin : null));
        // scheduleSyncRepeatingTask never gives -1 here, and cancelTasks ignores its plug-in
        // argument and cancels every recorded task.
        BukkitScheduler scheduler = proxy(BukkitScheduler.class, Map.of("runTask", Task::new,
                "runTaskLater", Task::new, "runTaskAsynchronously", Task::new, "runTaskTimerAsynchronously", Task::new,
                "scheduleSyncRepeatingTask", a -> new Task(a).id,
                "cancelTask", a -> { tasks.stream().filter(t -> t.id == (int) a[0]).forEach(Task::cancel); return null; },
                "cancelTasks", a -> { tasks.forEach(Task::cancel); return null; }));
        // No players or worlds exist here, and shutdown only prints, where Bukkit stops the
        // server.
        Bukkit.setServer(proxy(Server.class, Map.of("getPluginManager", a -> plugins, "getScheduler", a -> scheduler,
                "getConsoleSender", a -> console, "getOnlinePlayers", a -> List.of(), "getWorlds", a -> List.of(),
                "getWorld", a -> null, "getPlayerExact", a -> null,
                "broadcastMessage", a -> { console.sendMessage((String) a[0]); return 1; },
                "shutdown", a -> print("Stopping the server"))));
        new MinecraftServer();

        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        print("Loading " + name + " v" + description.get("version"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        print("Enabling " + name);
        try {
            plugin.setEnabled(true);
        } catch (Throwable t) {
            print(name + " threw from onEnable; the stand-in server disables it");
            t.printStackTrace(System.out);
            plugin.setEnabled(false);
        }
        print(name + " ended " + (plugin.isEnabled() ? "enabled" : "disabled"));
        print("Listeners registered: " + listeners.stream().map(l -> l.getClass().getName()).toList());
        print("Tasks scheduled: " + tasks);
        System.exit(0);
    }

    static Object print(String line) {
        System.out.println(line);
        return null;
    }

    /** An object of the interface answering the named methods; any other method is unsupported. */
    static <T> T proxy(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? self == a[0]
                        : m.getName().equals("hashCode") ? System.identityHashCode(self) : "StandIn" + type.getSimpleName();
            }
            Function<Object[], Object> answer = answers.get(m.getName());
            if (answer == null) {
                throw new UnsupportedOperationException(type.getSimpleName() + "." + m.getName());
            }
            return answer.apply(a == null ? new Object[0] : a);
        }));
    }
}
