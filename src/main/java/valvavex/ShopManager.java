/*
 * Keeps per-player stats (coins, deaths, kills, gems, wins, unlocked kits, selected kit, nickname)
 * in memory, moves them to and from a SQL stats table, and builds a chest-style shop inventory
 * from a YAML file. loadPlayer puts a fresh PlayerData in the shared map and fills it from the
 * database or from defaults. The add, remove, has and select methods all read and change that map
 * entry, so each needs loadPlayer to have run for the UUID first. openShop builds the shop view,
 * buyItem and equipItem change unlocks or selection through the plugin's session manager and then
 * call refreshShop to redraw it, and the getXAt methods read one column from the row at a given
 * position of a query. Every SQL text, config path and message comes from the static strings table
 * filled when the class loads.
 */
package valvavex;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ShopManager {
   /**
    * Taken from the Main singleton when this object is built, so Main.getInstance() must already
    * return the running plugin before a ShopManager is created.
    */
   private final Main plugin = Main.getInstance();
   /**
    * Maps player UUID to that player's PlayerData. A ConcurrentHashMap lets the async tasks and
    * the main thread read and write it without outside locking. It rejects null keys and values,
    * so every entry is a real PlayerData.
    */
   private final Map players = new ConcurrentHashMap();
   /**
    * Shared across all instances and read once into a local at the start of most methods. When
    * set, loops stop after their first pass, extra branches run and savePlayerData also inserts
    * after an update. equipItem can flip it when Main.toggled is set.
    */
   public static boolean debugMode;

   /**
    * Runs SqlUpdateTask off the main server thread, so its database work does not stall the tick
    * loop. The call returns at once, before the task finishes.
    */
   public void reloadAsync(String value) {
      (new SqlUpdateTask(this)).runTaskAsynchronously(this.plugin);
   }

   /**
    * The entry is put in the map before loading, so getPlayerData finds it even while the fields
    * are being filled, and even if the database read fails. Calling this again for the same player
    * replaces the old entry with a new one.
    */
   public void loadPlayer(Player player) {
      PlayerData data = new PlayerData(player.getUniqueId());
      this.players.put(data.getUuid(), data);
      this.loadFromDatabase(data, player);
   }

   /**
    * Returns null for a UUID that was never loaded.
    */
   public PlayerData getPlayerData(UUID uuid) {
      return (PlayerData)this.players.get(uuid);
   }

   /**
    * Returns the map's live values view rather than a copy, so later puts show up in it. Iteration
    * over it is weakly consistent and does not throw on concurrent change.
    */
   public Collection getAllPlayerData() {
      return this.players.values();
   }

   /**
    * Fills data from the stats row whose first parameter is the player's UUID, when the storage
    * flag in the plugin config is on. A found row sets every field and returns early. No row,
    * storage off or an SQL error all fall through to the defaults below.
    */
   private void loadFromDatabase(PlayerData data, Player player) {
      boolean loadFailed = false;
      if (this.plugin.getConfig().getBoolean(strings[59])) {
         String query = strings[28] + this.plugin.statsTable + strings[18];

         // try-with-resources closes the statement, and with it its result set, on both the early
         // return and the exception path.
         try (PreparedStatement statement = DatabaseManager.getInstance().getConnection().prepareStatement(query)) {
            statement.setString(1, data.getUuid().toString());
            ResultSet results = statement.executeQuery();
            if (results.next()) {
               // Columns are read by position, 2 through 8, in the same order savePlayerData binds
               // them after the UUID on insert: coins, deaths, kills, unlocked kits, selected kit,
               // gems, wins.
               data.setCoins(results.getInt(2));
               data.setDeaths(results.getInt(3));
               data.setKills(results.getInt(4));
               String unlockedValue = results.getString(5);
               // The unlocked kits are kept as one string column. It is split back into a mutable
               // ArrayList so addUnlocked can append to it later. savePlayerData joins the list
               // the same way when writing.
               ArrayList unlocked = new ArrayList(Arrays.asList(unlockedValue.split("")));
               data.setUnlockedKits(unlocked);
               data.setSelectedKit(results.getString(6));
               data.setGems(results.getInt(7));
               data.setWins(results.getInt(8));
               // The nickname always comes from the live player name, not from the stored column,
               // so a renamed player's new name is used.
               data.setNickname(player.getName());
               return;
            }
         } catch (SQLException e) {
            // The error is only logged. loadFailed keeps the defaults below from being written
            // over the real row.
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + strings[30] + e);
            loadFailed = true;
         }
      }

      // No stored row (or storage disabled/failed): start from defaults; after a failed look-up they are not saved over the stored row.
      data.setCoins(0);
      data.setDeaths(0);
      data.setKills(0);
      ArrayList unlocked = new ArrayList();
      // A new player starts with exactly one unlocked entry and a default selected kit, both taken
      // from the strings table.
      unlocked.add(strings[15]);
      data.setUnlockedKits(unlocked);
      data.setSelectedKit(strings[55]);
      data.setGems(0);
      data.setWins(0);
      data.setNickname(player.getName());
      // The fresh defaults are saved, with a refresh, only when the look-up did not fail and the
      // second config flag is on. Otherwise they live only in memory until something else saves
      // them.
      if (!loadFailed && this.plugin.getConfig().getBoolean(strings[8])) {
         this.savePlayerData(data, true);
      }
   }

   /**
    * Writes data to the stats table on the calling thread: it first checks for an existing row by
    * UUID, then updates it or inserts a new one. When refresh is true, DeferredRefreshTask is
    * started asynchronously before the write, so it may run before the write has finished.
    */
   public void savePlayerData(PlayerData data, boolean refresh) {
      boolean debug = debugMode;
      if (refresh) {
         (new DeferredRefreshTask(this, data)).runTaskAsynchronously(this.plugin);
      }

      String query;
      save: {
         try {
            query = strings[28] + this.plugin.statsTable + strings[58];
            Connection connection = DatabaseManager.getInstance().getConnection();
            PreparedStatement statement = connection.prepareStatement(query);
            statement.setString(1, data.getUuid().toString());
            ResultSet results = statement.executeQuery();
            // A row exists, so its columns are updated. The UUID is bound last, at index 9, after
            // the eight value columns.
            if (results.next()) {
               statement.close();
               query = strings[33] + this.plugin.statsTable + strings[65];
               statement = DatabaseManager.getInstance().getConnection().prepareStatement(query);
               statement.setInt(1, data.getCoins());
               statement.setInt(2, data.getDeaths());
               statement.setInt(3, data.getKills());
               statement.setString(4, String.join("", data.getUnlockedKits()));
               statement.setString(5, data.getSelectedKit());
               statement.setInt(6, data.getGems());
               statement.setInt(7, data.getWins());
               statement.setString(8, data.getNickname());
               statement.setString(9, data.getUuid().toString());
               statement.executeUpdate();
               statement.close();
               // Without debug, the update ends the method through the labelled break. With debug
               // set, control falls through, and an existing row gets the insert as well.
               if (!debug) {
                  break save;
               }
            }

            statement.close();
            // The insert binds the UUID first and then the same eight values in the order
            // loadFromDatabase reads them back (coins, deaths, kills, unlocked, selected, gems,
            // wins, nickname).
            query = strings[57] + this.plugin.statsTable + strings[49];
            statement = DatabaseManager.getInstance().getConnection().prepareStatement(query);
            statement.setString(1, data.getUuid().toString());
            statement.setInt(2, data.getCoins());
            statement.setInt(3, data.getDeaths());
            statement.setInt(4, data.getKills());
            statement.setString(5, String.join("", data.getUnlockedKits()));
            statement.setString(6, data.getSelectedKit());
            statement.setInt(7, data.getGems());
            statement.setInt(8, data.getWins());
            statement.setString(9, data.getNickname());
            statement.executeUpdate();
            statement.close();
         } catch (SQLException e) {
            // An SQL error at any step is logged to the console in red and is not rethrown, so the
            // caller cannot tell a save failed.
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + strings[29] + e);
         }
      }

   }

   /**
    * Sets the selection without checking the unlocked list. It throws NullPointerException if the
    * UUID was never loaded.
    */
   public void selectKit(UUID uuid, String kit) {
      ((PlayerData)this.players.get(uuid)).setSelectedKit(kit);
   }

   /**
    * Adds item only if it is absent, so buying the same item twice leaves one entry. The list
    * returned by getUnlockedKits is changed in place before it is set back.
    */
   public void addUnlocked(UUID uuid, String item) {
      PlayerData data = (PlayerData)this.players.get(uuid);
      ArrayList unlocked = data.getUnlockedKits();
      if (!unlocked.contains(item)) {
         unlocked.add(item);
         data.setUnlockedKits(unlocked);
      }

   }

   /**
    * Adds with no upper bound. As with all int addition, a total past Integer.MAX_VALUE wraps to a
    * negative number. The add methods below work the same way.
    */
   public void addCoins(UUID uuid, int amount) {
      PlayerData data = (PlayerData)this.players.get(uuid);
      data.setCoins(data.getCoins() + amount);
   }

   public void addDeaths(UUID uuid, int amount) {
      PlayerData data = (PlayerData)this.players.get(uuid);
      data.setDeaths(data.getDeaths() + amount);
   }

   public void addKills(UUID uuid, int amount) {
      PlayerData data = (PlayerData)this.players.get(uuid);
      data.setKills(data.getKills() + amount);
   }

   public void addGems(UUID uuid, int amount) {
      PlayerData data = (PlayerData)this.players.get(uuid);
      data.setGems(data.getGems() + amount);
   }

   public void addWins(UUID uuid, int amount) {
      PlayerData data = (PlayerData)this.players.get(uuid);
      data.setWins(data.getWins() + amount);
   }

   /**
    * Subtracts but never goes below zero. For example, 5 coins minus 8 gives 0, and 5 minus 3
    * gives 2. A negative amount is never greater than a non-negative balance, so it takes the
    * subtract branch and raises the total. The other remove methods follow the same rule.
    */
   public void removeCoins(UUID uuid, int amount) {
      PlayerData data = (PlayerData)this.players.get(uuid);
      int current = data.getCoins();
      data.setCoins(amount > current ? 0 : current - amount);
   }

   public void removeDeaths(UUID uuid, int amount) {
      PlayerData data = (PlayerData)this.players.get(uuid);
      int current = data.getDeaths();
      data.setDeaths(amount > current ? 0 : current - amount);
   }

   public void removeKills(UUID uuid, int amount) {
      PlayerData data = (PlayerData)this.players.get(uuid);
      int current = data.getKills();
      data.setKills(amount > current ? 0 : current - amount);
   }

   public void removeGems(UUID uuid, int amount) {
      PlayerData data = (PlayerData)this.players.get(uuid);
      int current = data.getGems();
      data.setGems(amount > current ? 0 : current - amount);
   }

   public void removeWins(UUID uuid, int amount) {
      PlayerData data = (PlayerData)this.players.get(uuid);
      int current = data.getWins();
      data.setWins(amount > current ? 0 : current - amount);
   }

   public boolean hasUnlocked(UUID uuid, String item) {
      return ((PlayerData)this.players.get(uuid)).getUnlockedKits().contains(item);
   }

   /**
    * Throws NullPointerException if the player's selected kit is null.
    */
   public boolean hasSelectedKit(UUID uuid, String kit) {
      return ((PlayerData)this.players.get(uuid)).getSelectedKit().equals(kit);
   }

   /**
    * The comparison is inclusive, so a balance of 100 can pay a price of 100.
    */
   public boolean hasCoins(UUID uuid, int amount) {
      return ((PlayerData)this.players.get(uuid)).getCoins() >= amount;
   }

   /**
    * Builds a fresh inventory from the shop YAML file and opens it for the player. The top row
    * (slots 0 to 8) is filler with the balance in slot 4, and one shop item per top-level config
    * key fills slots from 9 upward, in key order. The size comes from Utils.roundUpInventorySize
    * applied to the number of keys.
    */
   public void openShop(Player player) {
      boolean debug = debugMode;
      File file = new File(strings[47], strings[20]);
      FileConfiguration config = YamlConfiguration.loadConfiguration(file);
      Inventory inventory = Bukkit.createInventory(null, Utils.roundUpInventorySize(config.getKeys(false).size()), strings[60]);

      ItemStack stack;
      // Slots other than 4 get a stained glass pane of variant 15. With debug set, the loop stops
      // after slot 0, and that slot gets a pane that is then replaced by the balance item.
      for(int slot = 0; slot < 9; ++slot) {
         if (slot != 4) {
            stack = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
            inventory.setItem(slot, stack);
         }

         // The middle slot of the top row shows the player's balance.
         if (slot == 4 || debug) {
            ItemStack balance = new ItemStack(Material.GOLD_NUGGET, 1);
            ItemMeta balanceMeta = balance.getItemMeta();
            balanceMeta.setDisplayName(Utils.colorize(strings[67]));
            // The balance is read through the plugin's session manager, so the player must be
            // loaded there before the shop opens.
            balanceMeta.setLore(Arrays.asList("", Utils.colorize(strings[6] + this.plugin.getSessionManager().getPlayerData(player.getUniqueId()).getCoins())));
            balance.setItemMeta(balanceMeta);
            inventory.setItem(slot, balance);
         }

         if (debug) {
            break;
         }
      }

      int index = 0;

      // Each key supplies four sub-entries: an item JSON, a display name, a description and a
      // price. Slot placement uses index, not the key's position, and index only grows after a
      // successful parse, so an item whose JSON fails to parse leaves no gap.
      for(String key : config.getKeys(false)) {
         String itemJson = config.getString(key + strings[16]);
         String name = config.getString(key + strings[1]);
         String description = config.getString(key + strings[63]);
         int price = config.getInt(key + strings[5]);

         try {
            JSONParser parser = new JSONParser();
            // The JSON object supplies the material name, and optionally a space-separated list of
            // enchantment entries.
            JSONObject object = (JSONObject)parser.parse(itemJson);
            String material = (String)object.get(strings[34]);
            String enchantments = (String)object.get(strings[14]);
            stack = new ItemStack(Material.matchMaterial(material), 1);
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName(Utils.colorize(name));
            boolean selected = this.plugin.getSessionManager().hasSelectedKit(player.getUniqueId(), key);
            // An item that is not selected gets the locked lore, with its name and price, or the
            // unlocked lore. With debug set, both are applied, and the unlocked lore overwrites
            // the locked one.
            if (!selected) {
               boolean unlocked = this.plugin.getSessionManager().hasUnlocked(player.getUniqueId(), key);
               if (!unlocked) {
                  meta.setLore(Arrays.asList(Utils.colorize(description), "", Utils.colorize(strings[21] + name), Utils.colorize(strings[50] + price)));
               }

               if (unlocked || debug) {
                  meta.setLore(Arrays.asList(Utils.colorize(description), "", Utils.colorize(strings[53] + name), Utils.colorize(strings[56])));
               }
            }

            // The currently selected item is shown glowing.
            if (selected || debug) {
               // The selected item is rebuilt from a new stack, discarding the lore set above. A
               // level-1 ARROW_DAMAGE enchant with HIDE_ENCHANTS gives it the glow without showing
               // an enchant line.
               stack = new ItemStack(Material.matchMaterial(material), 1);
               meta = stack.getItemMeta();
               meta.setDisplayName(Utils.colorize(name));
               meta.addEnchant(Enchantment.ARROW_DAMAGE, 1, false);
               meta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_ENCHANTS});
               stack.setAmount(1);
               meta.setLore(Arrays.asList(Utils.colorize(description), "", Utils.colorize(strings[42]), Utils.colorize(strings[7])));
            }

            // Each space-separated entry gives an enchantment name (the first part) and a level
            // (the second part). Levels are added with the level restriction ignored. A
            // non-numeric level throws NumberFormatException, which the ParseException handler
            // below does not catch.
            if (enchantments != null) {
               String[] entries = enchantments.split(" ");
               int count = entries.length;
               int entryIndex = 0;

               // Normally this walks every entry. With debug set, it stops after the first one.
               while(true) {
                  if (entryIndex < count) {
                     String entry = entries[entryIndex];
                     String cleaned = entry.replace("", "").replace("", "");
                     String[] parts = cleaned.split("");
                     String enchantName = parts[0];
                     cleaned = entry.replace("", "").replace("", "");
                     parts = cleaned.split("");
                     int level = Integer.parseInt(parts[1]);
                     meta.addEnchant(Enchantment.getByName(enchantName), level, true);
                     ++entryIndex;
                     if (!debug) {
                        continue;
                     }
                  }
                  break;
               }
            }

            stack.setItemMeta(meta);
            // Item slots start after the nine top-row slots, so the first shop item goes in slot 9
            // and the second in slot 10.
            inventory.setItem(index + 9, stack);
            ++index;
         } catch (ParseException e) {
            e.printStackTrace();
         }

         if (debug) {
            break;
         }
      }

      player.openInventory(inventory);
   }

   /**
    * Redraws the shop in whatever inventory view the player has open, using the same slot layout
    * as openShop: balance in slot 4, items from 9. It does not open a new inventory, so the shop
    * must already be the open view, or these items land in another inventory.
    */
   public void refreshShop(Player player) {
      File file = new File(strings[47], strings[20]);
      FileConfiguration config = YamlConfiguration.loadConfiguration(file);
      boolean debug = debugMode;
      ItemStack stack = new ItemStack(Material.GOLD_NUGGET, 1);
      ItemMeta balanceMeta = stack.getItemMeta();
      balanceMeta.setDisplayName(Utils.colorize(strings[12]));
      balanceMeta.setLore(Arrays.asList("", Utils.colorize(strings[2] + this.plugin.getSessionManager().getPlayerData(player.getUniqueId()).getCoins())));
      stack.setItemMeta(balanceMeta);
      // Only slot 4 of the top row is rewritten. The glass panes placed by openShop are left as
      // they are.
      player.getOpenInventory().setItem(4, stack);
      int index = 0;

      for(String key : config.getKeys(false)) {
         String itemJson = config.getString(key + strings[35]);
         String name = config.getString(key + strings[1]);
         String description = config.getString(key + strings[4]);
         int price = config.getInt(key + strings[5]);

         try {
            JSONParser parser = new JSONParser();
            JSONObject object = (JSONObject)parser.parse(itemJson);
            String material = (String)object.get(strings[10]);
            String enchantments = (String)object.get(strings[52]);
            stack = new ItemStack(Material.matchMaterial(material), 1);
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName(Utils.colorize(name));
            boolean selected = this.plugin.getSessionManager().hasSelectedKit(player.getUniqueId(), key);
            if (!selected) {
               boolean unlocked = this.plugin.getSessionManager().hasUnlocked(player.getUniqueId(), key);
               if (!unlocked) {
                  meta.setLore(Arrays.asList(Utils.colorize(description), "", Utils.colorize(strings[21] + name), Utils.colorize(strings[50] + price)));
                  // With debug set, each locked item flips the shared Main.toggled flag, so an
                  // even number of locked items leaves it unchanged. equipItem reads that flag.
                  if (debug) {
                     Main.toggled = !Main.toggled;
                  }
               }

               if (unlocked || debug) {
                  meta.setLore(Arrays.asList(Utils.colorize(description), "", Utils.colorize(strings[64] + name), Utils.colorize(strings[7])));
               }
            }

            // The currently selected item is shown glowing.
            if (selected || debug) {
               // Same glow treatment as in openShop: a fresh stack, a hidden ARROW_DAMAGE enchant,
               // and selected-item lore.
               stack = new ItemStack(Material.matchMaterial(material), 1);
               meta = stack.getItemMeta();
               meta.setDisplayName(Utils.colorize(name));
               meta.addEnchant(Enchantment.ARROW_DAMAGE, 1, false);
               meta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_ENCHANTS});
               stack.setAmount(1);
               meta.setLore(Arrays.asList(Utils.colorize(description), "", Utils.colorize(strings[51]), Utils.colorize(strings[7])));
            }

            if (enchantments != null) {
               String[] entries = enchantments.split(" ");
               int count = entries.length;
               int entryIndex = 0;

               // With debug set, the loop stops after the first enchantment entry.
               while(true) {
                  if (entryIndex < count) {
                     String entry = entries[entryIndex];
                     String cleaned = entry.replace("", "").replace("", "");
                     String[] parts = cleaned.split("");
                     String enchantName = parts[0];
                     cleaned = entry.replace("", "").replace("", "");
                     parts = cleaned.split("");
                     int level = Integer.parseInt(parts[1]);
                     meta.addEnchant(Enchantment.getByName(enchantName), level, true);
                     ++entryIndex;
                     if (!debug) {
                        continue;
                     }
                  }
                  break;
               }
            }

            stack.setItemMeta(meta);
            // Slots are counted the same way as in openShop, so each key lands in the slot it got
            // when the shop was opened, as long as the file's keys have not changed since then.
            player.getOpenInventory().setItem(index + 9, stack);
            ++index;
         } catch (ParseException e) {
            e.printStackTrace();
         }

         if (debug) {
            break;
         }
      }

   }

   /**
    * Handles a purchase attempt, then always redraws the shop. The coin and unlock changes happen
    * only in memory, through the session manager; nothing is written to the database here.
    */
   public void buyItem(Player player, String item) {
      boolean debug = debugMode;
      File file = new File(strings[24], strings[26]);
      FileConfiguration config = YamlConfiguration.loadConfiguration(file);
      // An item already unlocked ends the attempt with a message and a redraw. With debug set, it
      // instead goes on to the coin check.
      if (this.plugin.getSessionManager().hasUnlocked(player.getUniqueId(), item)) {
         player.sendMessage(Utils.colorize(strings[38]));
         if (!debug) {
            this.refreshShop(player);
            return;
         }
      }

      // The affordability check and the deduction each read their price from their own config path
      // under the item's key.
      if (this.plugin.getSessionManager().hasCoins(player.getUniqueId(), config.getInt(item + strings[46]))) {
         player.sendMessage(Utils.colorize(strings[0] + config.getString(item + strings[32])));
         // On purchase, the item is unlocked, the coins are taken (the remove clamps at zero), and
         // the item becomes the selected kit right away.
         this.plugin.getSessionManager().addUnlocked(player.getUniqueId(), item);
         this.plugin.getSessionManager().removeCoins(player.getUniqueId(), config.getInt(item + strings[5]));
         this.plugin.getSessionManager().selectKit(player.getUniqueId(), item);
         if (debug) {
            player.sendMessage(Utils.colorize(strings[61]));
         }
      } else {
         player.sendMessage(Utils.colorize(strings[61]));
      }

      this.refreshShop(player);
   }

   /**
    * Selects the item with no unlock or price check, sends a message built around the item's
    * configured display name, and redraws the shop.
    */
   public void equipItem(Player player, String item) {
      File file = new File(strings[47], strings[20]);
      FileConfiguration config = YamlConfiguration.loadConfiguration(file);
      boolean debug = debugMode;
      this.plugin.getSessionManager().selectKit(player.getUniqueId(), item);
      player.sendMessage(Utils.colorize(strings[66] + config.getString(item + strings[1]) + strings[9]));
      this.refreshShop(player);
      // When Main.toggled is set, debugMode becomes the opposite of the value read at the start of
      // the call. Because refreshShop runs first, toggles it makes under debug count here.
      if (Main.toggled) {
         debugMode = !debug;
      }

   }

   /**
    * Runs a query with position bound as its only parameter and returns one column from the row at
    * that 1-based position, as a string. The fallback string from the table is returned when the
    * result has a different row count, the type does not match, debug is set, or SQL fails.
    */
   public String getRankAt(String type, int position) {
      boolean debug = debugMode;
      String query = strings[28] + this.plugin.statsTable + strings[39];

      try (PreparedStatement statement = DatabaseManager.getInstance().getConnection().prepareStatement(query)) {
         statement.setInt(1, position);
         ResultSet results = statement.executeQuery();
         int rowCount = 0;
         // Jumps to the last row to count the rows, then rewinds to before the first row for the
         // walk below. An empty result leaves rowCount at 0.
         if (results.last()) {
            rowCount = results.getRow();
            results.beforeFirst();
         }

         // The result must have exactly position rows. For example, position 3 with 3 rows goes on
         // to row 3, while position 3 with 5 rows, or with 2 rows, returns the fallback.
         if (rowCount != position) {
            return strings[17];
         }

         int row = 1;

         while(true) {
            if (results.next()) {
               if (row == position) {
                  // type is compared by identity, so it matches only when the caller passes the
                  // very String instance held in the table. Interned literals of the same text are
                  // such an instance, because the table values are interned. One type gives the
                  // int column and the other gives the string column.
                  if (type == strings[62]) {
                     return results.getInt(strings[25]) + "";
                  }

                  if (type == strings[43]) {
                     return results.getString(strings[23]) + "";
                  }
               }

               ++row;
               // With debug set, the walk stops after the first row. Unless position is 1, it then
               // leaves the loop and reaches the final fallback return.
               if (debug) {
                  break;
               }
               continue;
            }

            if (!debug) {
               return strings[17];
            }
            break;
         }
      } catch (SQLException e) {
         e.printStackTrace();
      }

      return strings[17];
   }

   /**
    * Same position lookup as getRankAt, but with its own query, and its int column is read for the
    * numeric type.
    */
   public String getPriceAt(String type, int position) {
      boolean debug = debugMode;
      String query = strings[28] + this.plugin.statsTable + strings[36];

      try (PreparedStatement statement = DatabaseManager.getInstance().getConnection().prepareStatement(query)) {
         statement.setInt(1, position);
         ResultSet results = statement.executeQuery();
         int rowCount = 0;
         // Counts the rows by moving to the last one, then rewinds before walking.
         if (results.last()) {
            rowCount = results.getRow();
            results.beforeFirst();
         }

         if (rowCount != position) {
            return strings[17];
         }

         int row = 1;

         while(true) {
            if (results.next()) {
               if (row == position) {
                  if (type == strings[62]) {
                     return results.getInt(strings[45]) + "";
                  }

                  if (type == strings[43]) {
                     return results.getString(strings[23]) + "";
                  }
               }

               ++row;
               if (debug) {
                  break;
               }
               continue;
            }

            if (!debug) {
               return strings[17];
            }
            break;
         }
      } catch (SQLException e) {
         e.printStackTrace();
      }

      return strings[17];
   }

   /**
    * Same position lookup as getRankAt, with its own query and int column.
    */
   public String getLevelAt(String type, int position) {
      boolean debug = debugMode;
      String query = strings[28] + this.plugin.statsTable + strings[19];

      try (PreparedStatement statement = DatabaseManager.getInstance().getConnection().prepareStatement(query)) {
         statement.setInt(1, position);
         ResultSet results = statement.executeQuery();
         int rowCount = 0;
         if (results.last()) {
            rowCount = results.getRow();
            results.beforeFirst();
         }

         // Only a result with exactly position rows is walked. Any other count returns the
         // fallback.
         if (rowCount != position) {
            return strings[17];
         }

         int row = 1;

         while(true) {
            if (results.next()) {
               if (row == position) {
                  if (type == strings[62]) {
                     return results.getInt(strings[48]) + "";
                  }

                  if (type == strings[43]) {
                     return results.getString(strings[23]) + "";
                  }
               }

               ++row;
               if (debug) {
                  break;
               }
               continue;
            }

            if (!debug) {
               return strings[17];
            }
            break;
         }
      } catch (SQLException e) {
         e.printStackTrace();
      }

      return strings[17];
   }

   /**
    * Same position lookup as getRankAt, with its own query and int column.
    */
   public String getTokenAt(String type, int position) {
      boolean debug = debugMode;
      String query = strings[28] + this.plugin.statsTable + strings[31];

      try (PreparedStatement statement = DatabaseManager.getInstance().getConnection().prepareStatement(query)) {
         statement.setInt(1, position);
         ResultSet results = statement.executeQuery();
         int rowCount = 0;
         if (results.last()) {
            rowCount = results.getRow();
            results.beforeFirst();
         }

         // Only a result with exactly position rows is walked. Any other count returns the
         // fallback.
         if (rowCount != position) {
            return strings[17];
         }

         int row = 1;

         while(true) {
            if (results.next()) {
               if (row == position) {
                  if (type == strings[62]) {
                     return results.getInt(strings[3]) + "";
                  }

                  if (type == strings[43]) {
                     return results.getString(strings[23]) + "";
                  }
               }

               ++row;
               if (debug) {
                  break;
               }
               continue;
            }

            if (!debug) {
               return strings[17];
            }
            break;
         }
      } catch (SQLException e) {
         e.printStackTrace();
      }

      return strings[17];
   }

   /**
    * Like the other position lookups, but with its own query, type markers and column names. A
    * row-count mismatch or debug returns one fallback string, while a type mismatch or an SQL
    * error reaches a different final fallback.
    */
   public String getGemAt(String type, int position) {
      boolean debug = debugMode;
      String query = strings[13] + this.plugin.statsTable + strings[44];

      try (PreparedStatement statement = DatabaseManager.getInstance().getConnection().prepareStatement(query)) {
         statement.setInt(1, position);
         ResultSet results = statement.executeQuery();
         int rowCount = 0;
         if (results.last()) {
            rowCount = results.getRow();
            results.beforeFirst();
         }

         if (rowCount != position) {
            return strings[22];
         }

         int row = 1;

         // A plain while loop replaces the labelled loop of the other lookups. With debug set, it
         // stops after one row, and the check below then returns the first fallback.
         while(results.next()) {
            if (row == position) {
               if (type == strings[27]) {
                  return results.getInt(strings[54]) + "";
               }

               if (type == strings[37]) {
                  return results.getString(strings[11]) + "";
               }
            }

            ++row;
            if (debug) {
               break;
            }
         }

         if (debug) {
            return strings[22];
         }
      } catch (SQLException e) {
         e.printStackTrace();
      }

      return strings[17];
   }

   /**
    * Holds the 68 values indexed throughout this class. It is filled once by the static
    * initializer before any instance can use it.
    */
   private static final String[] strings;

   /**
    * Changes the array in place: each char is XORed with one of seven keys, picked by its index
    * modulo 7, so the key sequence repeats every seven chars. The result is interned, so equal
    * values share one String instance.
    */
   private static String xorDecode(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         int key;
         switch(i % 7) {
         case 0:
            key = 49;
            break;
         case 1:
            key = 62;
            break;
         case 2:
            key = 86;
            break;
         case 3:
            key = 108;
            break;
         case 4:
            key = 58;
            break;
         case 5:
            key = 97;
            break;
         default:
            key = 39;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }

   /**
    * A one-char input gets an extra XOR with 39 before xorDecode runs. Longer inputs pass through
    * unchanged. An empty string would throw ArrayIndexOutOfBoundsException at chars[0].
    */
   private static char[] toXorChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 39);
      }

      return chars;
   }

   // Builds the string table from length-prefixed encoded chunks.
   static {
      // Walks a packed string where each chunk is preceded by one char holding its length. Each
      // chunk is decoded and stored in order. The first chunk's length is preset, and position
      // starts at -1 so the first increment lands on index 0.
      String[] decoded = new String[68];
      int count = 0;
      String packed = "";
      int length = "".length();
      char chunkLength = 23;
      int position = -1;

      if (packed.isEmpty()) strings = decoded; else
      outer:
      while(true) {
         ++position;
         // Reads chunkLength chars right after the length char, then decodes them through
         // toXorChars and xorDecode.
         String chunk = packed.substring(position, position + chunkLength);
         int stage = -1;

         while(true) {
            String value = xorDecode(toXorChars(chunk));
            switch(stage) {
            case 0:
               decoded[count++] = value;
               // After storing a value, position jumps past the chunk. If text remains, the char
               // there becomes the next chunk's length; otherwise the table is published and the
               // initializer ends.
               if ((position += chunkLength) < length) {
                  chunkLength = packed.charAt(position);
                  break;
               }

               strings = decoded;
               break outer;
            default:
               decoded[count++] = value;
               // When the first packed string runs out, the loop switches to a second packed
               // string with a preset first chunk length of 6 and moves to stage 0, which
               // publishes the table once that string is used up.
               if ((position += chunkLength) < length) {
                  chunkLength = packed.charAt(position);
                  continue outer;
               }

               packed = "";
               length = "".length();
               chunkLength = 6;
               position = -1;
               break;
            }

            ++position;
            chunk = packed.substring(position, position + chunkLength);
            stage = 0;
         }
      }
   }
}
