/*
 * Handles the events of a Bukkit minigame round: shop menu clicks, deaths, joins, quits,
 * right-click item use and server list pings. The constructor registers the instance with the
 * plugin manager. Config keys, file paths, messages and permission nodes all come by index from
 * the static STRINGS table, which the static initializer fills once through prepare and decode.
 * Join, death and quit all update the shared static state in GameState, so playersLeft,
 * alivePlayers, gameKills and the vote maps must change together. Teleports and hiding run as
 * tasks scheduled one or three ticks later, after the triggering event has returned.
 */
package valvavex;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Criterias;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class RoundFlags
  implements Listener
{
  /**
   * Set by the constructor. Every handler reads the config and the session manager through it, so
   * it stays null until a RoundFlags has been constructed.
   */
  public static Main plugin;
  

  /**
   * Each handler copies this into a local at entry. When it is true, every loop in the handlers
   * breaks after its first pass, and some branches take alternate messages, an immediate respawn
   * or an extra vote deduction.
   */
  public static boolean disabled;
  

  /**
   * Handlers address entries only by position, so reordering the table changes which key, path or
   * permission each handler reads.
   */
  private static final String[] STRINGS;
  
  // Builds the string table from the packed, xor-encoded source
  static
  {
    // index counts filled slots across both packed sources, so the second source continues where
    // the first one stopped.
    String[] decoded = new String[65];
    int index = 0;
    String packed = "";
    int length = ""
        .length();
    // Length of the first chunk. Each later length is read from the character that follows the
    // previous chunk.
    char chunkLength = '\t';
    // Starts at -1 so the pos++ before the first substring lands on position 0.
    int pos = -1;
    // With no packed characters, decoding is skipped and the unfilled array is published as it is.
    if (packed.isEmpty()) STRINGS = decoded; else
    outer: while (true) {
      pos++;
      // Chunks are length-prefixed. With a first length of 9, the chunk spans 0 to 9, charAt(9)
      // gives the next length L, and the next chunk spans 10 to 10+L.
      String chunk = packed.substring(pos, pos + chunkLength);
      // -1 marks chunks from the first packed source and 0 marks chunks from the second. This
      // choice decides which switch branch handles the end of the input.
      int state = -1;
      while (true) {
        String value = decode(prepare(chunk));
        switch (state) {
          // Reaching the end of the second source is the only exit that publishes the table.
          case 0:
            decoded[index++] = value;
            if ((pos += chunkLength) < length) {
              chunkLength = packed.charAt(pos);
              break;
            }
            STRINGS = decoded;
            break outer;
          // At the end of the first source, the state switches to a second source. That source has
          // its own first chunk length of 10, and pos is reset.
          default:
            decoded[index++] = value;
            if ((pos += chunkLength) < length) {
              chunkLength = packed.charAt(pos);
              continue outer;
            }
            packed = "";
            length = "".length();
            chunkLength = '\n';
            pos = -1;
            break;
        }
        // Skips the length character, just as the outer loop does at its top.
        pos++;
        chunk = packed.substring(pos, pos + chunkLength);
        state = 0;
      }
    }
  }
  

  public RoundFlags(Main pl)
  {
    plugin = pl;
    // Because plugin is static, the plugin of the most recently constructed instance is the one
    // every handler uses.
    Bukkit.getPluginManager().registerEvents(this, plugin);
  }
  
  @EventHandler(priority=EventPriority.NORMAL)
  public void onInventoryClick(InventoryClickEvent e) throws IOException {
    boolean skipEvent = disabled;
    Player player = (Player)e.getWhoClicked();
    
    // Reacts only to inventories whose title contains table entry 43. All other clicks pass
    // through untouched.
    if (e.getInventory().getName().contains(STRINGS[43])) {
      File file = new File(STRINGS[29], STRINGS[8]);
      FileConfiguration config = YamlConfiguration.loadConfiguration(file);
      // The menu size comes from the number of top-level keys in the shop file, rounded by Utils.
      // Slots at or beyond it are not cancelled and are not checked.
      int invSize = Utils.roundUpInventorySize(config.getKeys(false).size());
      if (e.getSlot() < invSize) {
        e.setCancelled(true);
        int counter = 0;
        // Each top-level key is one item. The clicked item's lore is compared against two
        // colourised lines built from that key's entries. One match calls buyItem and the other
        // calls equipItem, and both can fire for the same key. An item without meta or lore skips
        // every key.
        for (String key : config.getKeys(false)) {
          try {
            if (e.getCurrentItem() == null) {
              continue;
            }
            if (e.getCurrentItem().getItemMeta() == null)
              continue;
            if (e.getCurrentItem().getItemMeta().getLore() == null)
              continue;
            if (e.getCurrentItem().getItemMeta().getLore().contains(Utils.colorize(STRINGS[40] + config.getString(key + STRINGS[5]))))
            {
              plugin.getSessionManager().buyItem(player, key);
            }
            
            if (e.getCurrentItem().getItemMeta().getLore().contains(Utils.colorize(STRINGS[38] + config.getString(key + STRINGS[7]))))
            {

              plugin.getSessionManager().equipItem(player, key);
            }
          } catch (RuntimeException e1) {
            throw e1;
          }
          if (skipEvent)
            break;
        }
      }
    }
  }
  

  @EventHandler
  public void onServerListPing(ServerListPingEvent e)
  {
    // getInt returns 0 when the key is missing, so the ping would then show a maximum of 0.
    e.setMaxPlayers(plugin.getConfig().getInt(STRINGS[25]));
  }
  


  @EventHandler
  public void onPlayerDeath(PlayerDeathEvent e)
  {
    boolean skipEvent = disabled;
    if ((e.getEntity() instanceof Player)) {
      Player player = (Player)e.getEntity();
      boolean skip = skipEvent;
      // Outside an active round, a death records no stats: the player respawns at once and loses
      // no drops.
      if (!GameState.active) {
        player.spigot().respawn();
        e.getDrops().clear();
        return;
      }
      String name = player.getName();
      // The victim gains a death, loses the configured coin penalty, leaves alivePlayers and
      // lowers playersLeft.
      plugin.getSessionManager().addDeaths(player.getUniqueId(), 1);
      plugin.getSessionManager().removeCoins(player.getUniqueId(), plugin.getConfig().getInt(STRINGS[30]));
      GameState.alivePlayers.remove(player);
      GameState.playersLeft -= 1;
      Location deathLocation = player.getLocation();
      World world = deathLocation.getWorld();
      world.strikeLightningEffect(deathLocation);
      if (player.getKiller() != null) {
        Player killer = player.getKiller();
        int currentScore = 0;
        // A killer with no entry counts from 0, so their first kill stores 1.
        if (GameState.gameKills.get(killer) != null) {
          currentScore = ((Integer)GameState.gameKills.get(killer)).intValue();
        }
        GameState.gameKills.put(killer, Integer.valueOf(currentScore + 1));
        // The template's two placeholders are replaced with the victim's name and the killer's
        // name.
        e.setDeathMessage(Utils.colorize(plugin.getConfig().getString(STRINGS[60]).replace(STRINGS[4], name).replace(STRINGS[37], player.getKiller().getName())));
        

        plugin.getSessionManager().addCoins(player.getKiller().getUniqueId(), plugin.getConfig().getInt(STRINGS[62]));
        plugin.getSessionManager().addKills(player.getKiller().getUniqueId(), 1);
        // When disabled, the kill message is overwritten by the no-killer template after the
        // rewards are already given.
        if (skip) {
          e.setDeathMessage(Utils.colorize(plugin.getConfig().getString(STRINGS[9]).replace(STRINGS[55], name)));
        }
      } else
      {
        e.setDeathMessage(Utils.colorize(plugin.getConfig().getString(STRINGS[9]).replace(STRINGS[55], name)));
      }
      

      BukkitScheduler scheduler = Bukkit.getScheduler();
      // The three-tick delay lets the death event finish before RespawnTask runs for this player.
      scheduler.runTaskLater(plugin, new RespawnTask(this, player), 3L);
      if (skip) {
        player.spigot().respawn();
        e.getDrops().clear();
      }
    }
  }
  

  @EventHandler
  public void onPlayerJoinDelayed(PlayerJoinEvent e)
  {
    // Only joins during an active or paused round schedule PlayerVisibilityTask. Lobby joins skip
    // it.
    if ((GameState.active) || (GameState.paused)) {
      BukkitScheduler scheduler = Bukkit.getScheduler();
      scheduler.runTaskLater(plugin, new PlayerVisibilityTask(this), 3L);
    }
  }
  
  /**
   * Uses the same three-tick HidePlayerTask delay that the active and paused join paths use.
   */
  public void scheduleHide(Player player) {
    BukkitScheduler scheduler = Bukkit.getScheduler();
    scheduler.runTaskLater(plugin, new HidePlayerTask(this, player), 3L);
  }
  



  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent e)
  {
    boolean skipEvent = disabled;
    Player player = e.getPlayer();
    String name = player.getName();
    boolean skip = skipEvent;
    // Holders of permission entry 64 join silently unless disabled is set.
    if (player.hasPermission(STRINGS[64]))
    {
      e.setJoinMessage("");
      if (skip) {
        e.setJoinMessage(Utils.colorize(plugin.getConfig().getString(STRINGS[18]).replace(STRINGS[34], name)));
      }
    }
    else {
      e.setJoinMessage(Utils.colorize(plugin.getConfig().getString(STRINGS[18]).replace(STRINGS[34], name)));
    }
    
    // During an active round, only holders of permission 48 may stay. Their join is silent, their
    // state is reset with flight allowed, and their armour and inventory are emptied. Everyone
    // else is kicked.
    if (GameState.active)
    {
      if (player.hasPermission(STRINGS[48])) {
        e.setJoinMessage("");
        player.setGameMode(GameMode.SURVIVAL);
        player.setFoodLevel(20);
        player.setHealth(20.0D);
        player.setLevel(0);
        player.setAllowFlight(true);
        PlayerInventory inventory = player.getInventory();
        player.getInventory().setBoots(new ItemStack(Material.AIR));
        player.getInventory().setLeggings(new ItemStack(Material.AIR));
        player.getInventory().setChestplate(new ItemStack(Material.AIR));
        player.getInventory().setHelmet(new ItemStack(Material.AIR));
        inventory.clear();
        // The location file is reread on every such join, so edits to it take effect without a
        // reload.
        File file = new File(STRINGS[6], STRINGS[35]);
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        // Deathmatch uses one stored location parsed in the default world. Otherwise the key is
        // built around GameState.chosenMap, so each map needs its own entry.
        if (GameState.deathmatch) {
          if (config.contains(STRINGS[17])) {
            Location spawn = Utils.parseLocationDefaultWorld((String)config.get(STRINGS[17]));
            BukkitScheduler scheduler = Bukkit.getScheduler();
            scheduler.runTaskLater(plugin, new TeleportTask2(this, player, spawn), 1L);
          } else if (player.hasPermission(STRINGS[47])) {
            player.sendMessage(Utils.colorize(STRINGS[3]));
          }
        } else if (config.contains(STRINGS[57] + GameState.chosenMap + STRINGS[32])) {
          Location rejoin = Utils.parseLocationOfRound((String)config.get(STRINGS[57] + GameState.chosenMap + STRINGS[32]));
          BukkitScheduler scheduler = Bukkit.getScheduler();
          scheduler.runTaskLater(plugin, new TeleportTask(this, player, rejoin), 1L);
        } else if (player.hasPermission(STRINGS[47])) {
          player.sendMessage(Utils.colorize(STRINGS[50]));
        }
        ItemStack compass = new ItemStack(Material.COMPASS);
        ItemMeta compassMeta = compass.getItemMeta();
        compassMeta.setDisplayName(Utils.colorize(STRINGS[59]));
        compass.setItemMeta(compassMeta);
        
        // Material.valueOf throws IllegalArgumentException for a name outside the enum, and a
        // missing config value fails at toUpperCase.
        ItemStack leaveItem = new ItemStack(Material.valueOf(plugin.getConfig().getString(STRINGS[44]).toUpperCase()));
        ItemMeta leaveMeta = leaveItem.getItemMeta();
        leaveMeta.setDisplayName(Utils.colorize(plugin.getConfig().getString(STRINGS[22])));
        leaveItem.setItemMeta(leaveMeta);
        // Slot 8 is the last hotbar slot.
        player.getInventory().setItem(8, leaveItem);
        
        BukkitScheduler scheduler = Bukkit.getScheduler();
        scheduler.runTaskLater(plugin, new HidePlayerTask(this, player), 3L);
        Collection<PotionEffect> activePotionEffects = player.getActivePotionEffects();
        // When disabled, only the first active effect is removed.
        for (PotionEffect effect : activePotionEffects) {
          player.removePotionEffect(effect.getType());
          if (skip) break;
        }
      }
      else {
        e.setJoinMessage("");
        player.kickPlayer(Utils.colorize(STRINGS[56]));
      }
      return;
    }
    
    // The paused branch repeats the active one under permission 51 and its own messages and tasks.
    if (GameState.paused)
    {
      if (player.hasPermission(STRINGS[51])) {
        player.setGameMode(GameMode.SURVIVAL);
        player.setFoodLevel(20);
        player.setHealth(20.0D);
        player.setLevel(0);
        player.setAllowFlight(true);
        PlayerInventory inventory = player.getInventory();
        e.setJoinMessage("");
        player.getInventory().setBoots(new ItemStack(Material.AIR));
        player.getInventory().setLeggings(new ItemStack(Material.AIR));
        player.getInventory().setChestplate(new ItemStack(Material.AIR));
        player.getInventory().setHelmet(new ItemStack(Material.AIR));
        inventory.clear();
        File file = new File(STRINGS[6], STRINGS[35]);
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        if (GameState.deathmatch) {
          if (config.contains(STRINGS[42])) {
            Location spawn = Utils.parseLocation((String)config.get(STRINGS[11] + GameState.chosenMap + STRINGS[36]));
            BukkitScheduler scheduler = Bukkit.getScheduler();
            scheduler.runTaskLater(plugin, new TeleportTask3(this, player, spawn), 1L);
          } else {
            Location spawn = Utils.parseLocationDefaultWorld((String)config.get(STRINGS[33]));
            player.teleport(spawn);
            if (player.hasPermission(STRINGS[47])) {
              player.sendMessage(Utils.colorize(STRINGS[49]));
            }
          }
        } else if (config.contains(STRINGS[0] + GameState.chosenMap + STRINGS[32])) {
          Location rejoin = Utils.parseLocationOfRound((String)config.get(STRINGS[57] + GameState.chosenMap + STRINGS[32]));
          BukkitScheduler scheduler = Bukkit.getScheduler();
          scheduler.runTaskLater(plugin, new DelayedTeleportTask(this, player, rejoin), 1L);
        } else if (player.hasPermission(STRINGS[47])) {
          player.sendMessage(Utils.colorize(STRINGS[2]));
        }
        ItemStack compass = new ItemStack(Material.COMPASS);
        ItemMeta compassMeta = compass.getItemMeta();
        compassMeta.setDisplayName(Utils.colorize(STRINGS[27])); 
        compass.setItemMeta(compassMeta);
        
        ItemStack leaveItem = new ItemStack(Material.valueOf(plugin.getConfig().getString(STRINGS[44]).toUpperCase()));
        ItemMeta leaveMeta = leaveItem.getItemMeta();
        leaveMeta.setDisplayName(Utils.colorize(plugin.getConfig().getString(STRINGS[22])));
        leaveItem.setItemMeta(leaveMeta);
        player.getInventory().setItem(8, leaveItem);
        
        BukkitScheduler scheduler = Bukkit.getScheduler();
        scheduler.runTaskLater(plugin, new HidePlayerTask(this, player), 3L);
        Collection<PotionEffect> activePotionEffects = player.getActivePotionEffects();
        for (PotionEffect effect : activePotionEffects) {
          player.removePotionEffect(effect.getType());
          if (skip) break;
        }
      }
      else {
        e.setJoinMessage("");
        player.kickPlayer(Utils.colorize(STRINGS[39]));
      }
      return;
    }
    
    // Lobby join: the player is registered as alive with 0 kills and vote 0. The quit handler
    // treats 0 as no vote cast.
    GameState.playersLeft += 1;
    GameState.alivePlayers.put(player, true);
    GameState.gameKills.put(player, 0);
    GameState.playerVotes.put(player.getName(), 0);
    // Lobby spawns come from a different file than the rejoin locations used above.
    File file = new File(STRINGS[6], STRINGS[14]);
    FileConfiguration config = YamlConfiguration.loadConfiguration(file);
    if (config.contains(STRINGS[19])) {
      Location lobby = Utils.parseLocation((String)config.get(STRINGS[21]));
      BukkitScheduler scheduler = Bukkit.getScheduler();
      scheduler.runTaskLater(plugin, new PlayerTeleportTask(this, player, lobby), 1L);
    } else if (player.hasPermission(STRINGS[41])) {
      player.sendMessage(Utils.colorize(STRINGS[23]));
    }
    player.setGameMode(GameMode.SURVIVAL);
    player.setFoodLevel(20);
    player.setHealth(20.0D);
    player.setLevel(0);
    PlayerInventory inventory = player.getInventory();
    ItemStack leaveItem = new ItemStack(Material.valueOf(plugin.getConfig().getString(STRINGS[12]).toUpperCase()));
    ItemMeta leaveMeta = leaveItem.getItemMeta();
    leaveMeta.setDisplayName(Utils.colorize(plugin.getConfig().getString(STRINGS[31])));
    leaveItem.setItemMeta(leaveMeta);
    player.getInventory().setBoots(new ItemStack(Material.AIR));
    player.getInventory().setLeggings(new ItemStack(Material.AIR));
    player.getInventory().setChestplate(new ItemStack(Material.AIR));
    player.getInventory().setHelmet(new ItemStack(Material.AIR));
    inventory.clear();
    // Vote item i, counted from 1, goes to slot i-1, uses the material at list index i-1 and shows
    // mapVotes.get(i). For example, the second name lands in slot 1 and shows the votes for map 2.
    if (plugin.getConfig().getBoolean(STRINGS[20])) {
      List<String> itemNames = plugin.getConfig().getStringList(STRINGS[45]);
      int i = 1;
      List<String> itemMaterials = plugin.getConfig().getStringList(STRINGS[58]);
      for (String itemName : itemNames) {
        ItemStack item = new ItemStack(Material.IRON_SWORD);
        try {
          // A bad material name or a materials list shorter than the names list falls back to an
          // iron sword and logs to the console.
          item = new ItemStack(Material.valueOf(itemMaterials.get(i - 1).toUpperCase()));
        } catch (Exception ex) {
          Bukkit.getConsoleSender().sendMessage(STRINGS[52]);
        }
        ItemMeta itemMeta = item.getItemMeta();
        // When mapVotes has no entry for i, string concatenation shows the text null.
        itemMeta.setDisplayName(Utils.colorize(plugin.getConfig().getString(STRINGS[1]).replace(STRINGS[13], GameState.mapVotes.get(Integer.valueOf(i)) + "").replace(STRINGS[10], itemName)));
        item.setItemMeta(itemMeta);
        player.getInventory().setItem(i - 1, item);
        i++;
        if (skip) break;
      }
    }
    // The leave item is placed after the vote loop, so it takes slot 8 over any ninth vote item.
    player.getInventory().setItem(8, leaveItem);
    player.setAllowFlight(false);
    // Each player gets a new scoreboard with a health objective shown below their name, so the
    // objective name cannot clash.
    Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
    Objective objective = board.registerNewObjective(STRINGS[16], Criterias.HEALTH);
    objective.setDisplaySlot(DisplaySlot.BELOW_NAME);
    objective.setDisplayName(ChatColor.DARK_RED + "");
    player.setScoreboard(board);
    Collection<PotionEffect> activePotionEffects = player.getActivePotionEffects();
    for (PotionEffect effect : activePotionEffects) {
      player.removePotionEffect(effect.getType());
      if (skip) break;
    }
    // Flight is turned off above and then restored only for holders of permission 61. Reversing
    // these steps would remove their flight.
    if (player.hasPermission(STRINGS[61])) {
      player.setAllowFlight(true);
    }
    // While a countdown runs, joins never start another. Otherwise the game starts once
    // playersLeft reaches the configured minimum; with a minimum of 4, the fourth lobby join calls
    // startGame.
    if (GameState.countdownStarted) {
      return;
    }
    if (GameState.playersLeft >= plugin.getConfig().getInt(STRINGS[24])) {
      GameStarter.startGame();
    }
  }
  
  @EventHandler
  public void onPlayerQuit(PlayerQuitEvent e)
  {
    boolean skipEvent = disabled;
    Player player = e.getPlayer();
    boolean skip = skipEvent;
    String name = player.getName();
    // Only tracked players lower playersLeft, so a player who has already died is not counted
    // twice.
    if (GameState.alivePlayers.containsKey(player)) {
      GameState.alivePlayers.remove(player);
      GameState.playersLeft -= 1;
      if (GameState.active) {
        Location deathLocation = player.getLocation();
        World world = deathLocation.getWorld();
        world.strikeLightningEffect(deathLocation);
        
        ItemStack[] arrayOfItemStack;
        // Drops a clone of every non-null stack at the quit location, skipping empty slots.
        int i = (arrayOfItemStack = player.getInventory().getContents()).length; for (int j = 0; j < i; j++) { ItemStack item = arrayOfItemStack[j];
          if (item != null)
            player.getWorld().dropItemNaturally(player.getLocation(), item.clone());
          if (skip) break;
        }
        // Once a winner is known, quitting costs no death or coins.
        if (!GameState.winnerKnown) {
          plugin.getSessionManager().addDeaths(player.getUniqueId(), 1);
          plugin.getSessionManager().removeCoins(player.getUniqueId(), plugin.getConfig().getInt(STRINGS[53]));
        }
      }
    }
    // Outside an active round, a recorded nonzero vote is withdrawn from mapVotes, which is keyed
    // by map number. If mapVotes has no entry for that number, unboxing the null throws.
    if ((!GameState.active) && 
      (GameState.playerVotes.get(player.getName()) != null) && (((Integer)GameState.playerVotes.get(player.getName())).intValue() != 0)) {
      // Votes from holders of permission 15 weigh 2. A vote of 2 for map 3 with 5 votes leaves 3.
      // When disabled, 1 more is subtracted.
      if (player.hasPermission(STRINGS[15])) {
        int vote = ((Integer)GameState.playerVotes.get(player.getName())).intValue();
        GameState.mapVotes.put(GameState.playerVotes.get(player.getName()), Integer.valueOf(((Integer)GameState.mapVotes.get(Integer.valueOf(vote))).intValue() - 2));
        if (skip) {
          vote = ((Integer)GameState.playerVotes.get(player.getName())).intValue();
          GameState.mapVotes.put(GameState.playerVotes.get(player.getName()), Integer.valueOf(((Integer)GameState.mapVotes.get(Integer.valueOf(vote))).intValue() - 1));
        }
      } else {
        int vote = ((Integer)GameState.playerVotes.get(player.getName())).intValue();
        GameState.mapVotes.put(GameState.playerVotes.get(player.getName()), Integer.valueOf(((Integer)GameState.mapVotes.get(Integer.valueOf(vote))).intValue() - 1));
      }
    }
    e.setQuitMessage(Utils.colorize(plugin.getConfig().getString(STRINGS[54]).replace(STRINGS[46], name)));
  }
  
  @EventHandler
  public void onPlayerInteract(PlayerInteractEvent e) {
    boolean skipEvent = disabled;
    Player player = e.getPlayer();
    boolean skip = skipEvent;
    // Only right clicks, on air or on a block, are handled.
    if ((e.getAction() == Action.RIGHT_CLICK_BLOCK) || (e.getAction() == Action.RIGHT_CLICK_AIR)) {
      try {
        // An item without meta throws here. The outer empty catch swallows it, and the click is
        // ignored.
        if (player.getItemInHand().getItemMeta().getDisplayName() == null) {
          return;
        }
        String item = ChatColor.stripColor(player.getItemInHand().getItemMeta().getDisplayName());
        // The vote item list is reread from its file on every click.
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File(STRINGS[6], STRINGS[63]));
        List<String> stringList = config.getStringList(STRINGS[26]);
        int i = 1;
        for (String key : stringList) {
          try {
            // Entry i (from 1) whose text appears in the colour-stripped display name runs command
            // prefix plus i. With entries A and B, an item named Vote B runs the prefix followed
            // by 2. Several matching entries each run their command.
            if (item.contains(key)) {
              if (!GameState.active) {
                if (!GameState.countdownStarted) {
                  player.performCommand(STRINGS[28] + i);
                  e.setCancelled(true);
                  // Resends the inventory so the client shows the item unchanged after the cancel.
                  player.updateInventory();
                } else {
                  e.setCancelled(true);
                  player.updateInventory();
                }
              }
            }
          } catch (Exception e1) {
            throw e1;
          }
          i++;
          if (skip) {
            break;
          }
        }
      } catch (Exception localException) {}
    }
  }
  
  @EventHandler
  public void onKickItemInteract(PlayerInteractEvent e) {
    Player player = e.getPlayer();
    if ((e.getAction() == Action.RIGHT_CLICK_BLOCK) || (e.getAction() == Action.RIGHT_CLICK_AIR)) {
      try {
        if (player.getItemInHand().getItemMeta().getDisplayName() == null) {
          return;
        }
        String item = player.getItemInHand().getItemMeta().getDisplayName();
        try {
          // The colourised display name must equal the configured leave-item name exactly. The
          // player is then kicked with an empty reason.
          if (item.equals(Utils.colorize(plugin.getConfig().getString(STRINGS[22])))) {
            player.kickPlayer("");
            e.setCancelled(true);
          }
        } catch (Exception localException1) {
          throw localException1;
        }
      } catch (Exception localException) {}
    }
  }
  
  /**
   * Chunks shorter than two characters get one extra XOR on their first character before decode. A
   * zero-length chunk would throw at chars[0].
   */
  private static char[] prepare(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x6e;
    }
    return chars;
  }
  
  /**
   * XORs each character in place with a key chosen by its position mod 7, so position 8 uses the
   * same key as position 1. XOR is its own inverse, so the same routine also produces the packed
   * form. The result is interned.
   */
  private static String decode(char[] chars) {
    int length = chars.length;
    for (int i = 0; length > i; i++) {
      char c = chars[i];
      int key;
      switch (i % 7) {
        case 0:
          key = 126;
          break;
        case 1:
          key = 48;
          break;
        case 2:
          key = 80;
          break;
        case 3:
          key = 9;
          break;
        case 4:
          key = 46;
          break;
        case 5:
          key = 73;
          break;
        default:
          key = 110;
          break;
      }
      chars[i] = (char) (c ^ key);
    }
    return new String(chars).intern();
  }
}
