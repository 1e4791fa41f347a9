/*
 * Resets a player after death. It forces the respawn, allows flight, empties armour and inventory,
 * and gives a compass in slot 0 and a bed in slot 8. The destination is read from YAML files
 * loaded from disk on each run, and the teleport is scheduled one tick later as a separate task.
 * The player is then passed to RoundFlags.scheduleHide, and active potion effects are removed.
 * File paths, config keys and item names come from the static strings table filled in the static
 * block.
 */
package valvavex;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

class RespawnTask implements Runnable {
   final Player ply;
   final RoundFlags listener;
   private static final String[] strings;

   RespawnTask(RoundFlags listener, Player ply) {
      this.listener = listener;
      this.ply = ply;
   }

   @Override
   public void run() {
      this.ply.spigot().respawn();
      this.ply.setAllowFlight(true);
      PlayerInventory inventory = this.ply.getInventory();
      // Read once per run. When false, a deathmatch run leaves the labelled block before the map
      // spawn lookup, and the potion loop removes every effect. When true, Main.toggled is
      // flipped, the map spawn is also scheduled, and the potion loop stops after the first
      // effect.
      boolean flag = RoundFlags.disabled;
      this.ply.getInventory().setBoots(new ItemStack(Material.AIR));
      this.ply.getInventory().setLeggings(new ItemStack(Material.AIR));
      this.ply.getInventory().setChestplate(new ItemStack(Material.AIR));
      this.ply.getInventory().setHelmet(new ItemStack(Material.AIR));
      inventory.clear();
      teleport: {
         if (GameState.deathmatch) {
            // In deathmatch the location string is parsed against the default world, and the
            // teleport is handed to RespawnTeleportTask.
            FileConfiguration config = YamlConfiguration.loadConfiguration(new File(strings[4], strings[5]));
            if (config.contains(strings[8])) {
               Location location = Utils.parseLocationDefaultWorld((String) config.get(strings[11]));
               // A delay of 1L runs the teleport on a later server tick rather than straight after
               // respawn().
               Bukkit.getScheduler().runTaskLater(RoundFlags.plugin, new RespawnTeleportTask(this, location), 1L);
            }
            if (!flag) {
               break teleport;
            }
            // Inverted on every deathmatch run with the flag set, so two such runs leave it as it
            // was.
            Main.toggled = !Main.toggled;
         }
         FileConfiguration config = YamlConfiguration.loadConfiguration(new File(strings[2], strings[7]));
         // The key is built from the chosen map name, so with a map named desert it is strings[0]
         // + "desert" + strings[10].
         if (config.contains(strings[0] + GameState.chosenMap + strings[10])) {
            Location spawn = Utils.parseLocation((String) config.get(strings[3] + GameState.chosenMap + strings[9]));
            // If neither branch schedules a teleport, the player stays wherever respawn() placed
            // them.
            Bukkit.getScheduler().runTaskLater(RoundFlags.plugin, new SpawnTeleportTask(this, spawn), 1L);
         }
      }
      ItemStack compass = new ItemStack(Material.COMPASS);
      ItemMeta compassMeta = compass.getItemMeta();
      compassMeta.setDisplayName(Utils.colorize(strings[6]));
      compass.setItemMeta(compassMeta);
      ItemStack bed = new ItemStack(Material.BED);
      ItemMeta bedMeta = bed.getItemMeta();
      bedMeta.setDisplayName(Utils.colorize(strings[1]));
      bed.setItemMeta(bedMeta);
      // Slots 0 and 8 are the first and last hotbar slots.
      this.ply.getInventory().setItem(0, compass);
      this.ply.getInventory().setItem(8, bed);
      this.listener.scheduleHide(this.ply);
      for (PotionEffect effect : this.ply.getActivePotionEffects()) {
         this.ply.removePotionEffect(effect.getType());
         if (flag) {
            break;
         }
      }
   }

   /**
    * Only a one-character input is XORed with 125 before fromChars; longer input is returned
    * untouched.
    */
   private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 125;
      }

      return chars;
   }

   /**
    * Same cycling XOR as the other classes but with this class's seven keys; for example, position
    * 3 gives key 72 and position 10 gives 10 % 7 = 3, key 72 again.
    */
   private static String fromChars(char[] chars) {
      char[] decoded = chars;
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char current = decoded[i];
         int key;
         switch(i % 7) {
         case 0:
            key = 1;
            break;
         case 1:
            key = 107;
            break;
         case 2:
            key = 106;
            break;
         case 3:
            key = 72;
            break;
         case 4:
            key = 43;
            break;
         case 5:
            key = 104;
            break;
         default:
            key = 125;
         }

         decoded[i] = (char)(current ^ key);
      }

      return (new String(decoded)).intern();
   }

   // Decodes the packed string table.
   static {
      // The table holds up to 12 entries, stored in order. The first chunk is 9 chars from
      // position 0. After each chunk, the char at the next index gives the following chunk's
      // length, and that chunk starts one past it. So if the char at position 9 has value 5, the
      // second chunk spans positions 10 to 14.
      String[] decoded = new String[12];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\t';
      int index = -1;
      if (packed.isEmpty()) strings = decoded; else
      outer:
      while(true) {
         index++;
         String chunk = packed.substring(index, index + chunkLength);
         int pass = -1;
         while(true) {
            String value = fromChars(toChars(chunk));
            switch(pass) {
            case 0:
               decoded[count++] = value;
               if((index += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(index);
                  break;
               }
               strings = decoded;
               break outer;
            default:
               decoded[count++] = value;
               if((index += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(index);
                  continue outer;
               }
               packed = "";
               packedLength = "".length();
               chunkLength = '\t';
               index = -1;
               break;
            }
            index++;
            chunk = packed.substring(index, index + chunkLength);
            pass = 0;
         }
      }
   }
}
