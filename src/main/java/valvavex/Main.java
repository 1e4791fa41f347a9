/*
 * Plugin entry point: on enable it writes the default config, stops early unless the license check
 * passes, then loads stats through a ShopManager, resets the shared game state, fills the two
 * chest loot pools, creates the listeners and commands and starts the timed tasks. The constructor
 * publishes the instance for getInstance. On disable each loaded player's data is saved, unless
 * enable stopped before the ShopManager existed.
 */
package valvavex;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin {

    public static boolean toggled;
    public static boolean midsession;
    private static Main instance;
    public String statsTable;
    private ShopManager sessionManager;

    public Main() {
        // Set at construction, so getInstance answers before onEnable runs.
        instance = this;
    }

    public static Main getInstance() {
        return instance;
    }

    public ShopManager getSessionManager() {
        return sessionManager;
    }

    public void shutdownServer() {
        Bukkit.shutdown();
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // A failed check returns here with sessionManager still null, which onDisable tests before
        // saving.
        if (!new LicenseChecker(getConfig().getString("license-key"), getConfig().getString("license-server"), this).verifyOrDisable()) {
            return;
        }
        // Read before reloadAsync below, which takes this table name.
        statsTable = getConfig().getString("stats-table");
        new DatabaseManager();
        sessionManager = new ShopManager();
        sessionManager.reloadAsync(statsTable);
        GameState.reset();
        // chest loot: plain items for chests, better ones for trapped chests
        for (Material material : new Material[] { Material.WOOD_SWORD, Material.STONE_SWORD, Material.WOOD_AXE,
                Material.STONE_AXE, Material.BOW, Material.ARROW, Material.LEATHER_HELMET, Material.LEATHER_CHESTPLATE,
                Material.LEATHER_LEGGINGS, Material.LEATHER_BOOTS, Material.GOLD_HELMET, Material.GOLD_BOOTS,
                Material.APPLE, Material.BREAD, Material.COOKED_BEEF, Material.RAW_FISH, Material.PORK, Material.COOKIE,
                Material.STICK, Material.FEATHER, Material.FLINT, Material.WEB }) {
            GameState.chestItems.add(new ItemStack(material));
        }
        for (Material material : new Material[] { Material.IRON_SWORD, Material.IRON_AXE, Material.DIAMOND_SWORD,
                Material.DIAMOND, Material.IRON_INGOT, Material.IRON_HELMET, Material.IRON_CHESTPLATE,
                Material.IRON_LEGGINGS, Material.IRON_BOOTS, Material.CHAINMAIL_CHESTPLATE, Material.DIAMOND_HELMET,
                Material.DIAMOND_BOOTS, Material.GOLDEN_APPLE, Material.GRILLED_PORK, Material.BOW,
                Material.FLINT_AND_STEEL, Material.EXP_BOTTLE, Material.COOKED_BEEF }) {
            GameState.trappedChestItems.add(new ItemStack(material));
        }
        new GameStarter(this);
        // Firework scheduling reads this static, so it must be set before a round can end.
        PlayerHider.plugin = this;
        new GameListener(this);
        new RoundFlags(this);
        Bukkit.getPluginManager().registerEvents(new PlayerConnectionListener(), this);
        Bukkit.getPluginManager().registerEvents(new CompassListener(), this);
        new PlayerListener(this, new BelowNameScoreboard());
        new HomeCommand(this);
        new JoinCommand(this);
        new VoteCommand(this);
        // Periods are server ticks at 20 a second: round end each second, freeze each tick, config
        // check every 30 s, and the connection keeper off the main thread every minute after a
        // minute's delay.
        BukkitScheduler scheduler = Bukkit.getScheduler();
        scheduler.runTask(this, new ServerTask(this));
        scheduler.scheduleSyncRepeatingTask(this, new RoundEndTask(this), 20L, 20L);
        scheduler.scheduleSyncRepeatingTask(this, new PlayerFreezeTask(this), 1L, 1L);
        scheduler.scheduleSyncRepeatingTask(this, new ConfigCheckTask(this), 600L, 600L);
        scheduler.runTaskTimerAsynchronously(this, new ConnectionKeeper(), 1200L, 1200L);
        // PlaceholderAPI is optional; the hook registers only when that plugin is loaded.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new PlaceholderHook().register();
        }
    }

    @Override
    public void onDisable() {
        if (sessionManager == null) {
            return;
        }
        // Entries come back as Object and are cast, so each must be a PlayerData.
        for (Object data : sessionManager.getAllPlayerData()) {
            sessionManager.savePlayerData((PlayerData) data, false);
        }
    }
}
