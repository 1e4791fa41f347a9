/*
 * Each run reloads a YAML file and teleports online players. Each player in GameState.alivePlayers
 * goes to a numbered location read under strings[2] plus a counter, which is also stored in
 * GameState.spawnNumbers, and GameState.paused is set. The other players go to one of two
 * configured locations, depending on whether the key strings[5] exists. Utils.flag decides whether
 * the loop stops after the first player and whether alive players are also sent on to those
 * locations. GameStarter.broadcastIntro runs after the loop.
 */
package valvavex;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

final class PlayerTeleporter implements Runnable {

   /**
    * The six entries are filled by the static initializer; run uses them as the file's folder and
    * name and as configuration keys.
    */
   private static final String[] strings;

   // decode the packed string table, read in two passes
   static {
      String[] decoded = new String[6];
      int index = 0;
      String packed = "";
      int length = "".length();
      // The first chunk's length comes from this constant (20); each later length is read from the
      // character after the previous chunk.
      char chunkLength = '\u0014';
      int offset = -1;
      if (!packed.isEmpty())
      outer:
      while(true) {
         offset++;
         String chunk = packed.substring(offset, offset + chunkLength);
         // pass starts at -1, so the first chunk of each outer iteration takes the default branch,
         // and a chunk read inside the inner loop takes case 0.
         int pass = -1;
         while(true) {
            String value = decode(toChars(chunk));
            switch(pass) {
            // A chunk stored here lets the inner loop read the next chunk when data remains; at
            // the end of the data, the whole loop ends.
            case 0:
               decoded[index++] = value;
               if((offset += chunkLength) < length) {
                  chunkLength = packed.charAt(offset);
                  break;
               }
               break outer;
            default:
               decoded[index++] = value;
               if((offset += chunkLength) < length) {
                  chunkLength = packed.charAt(offset);
                  continue outer;
               }
               packed = "";
               length = "".length();
               chunkLength = '\u0014';
               offset = -1;
               break;
            }
            offset++;
            chunk = packed.substring(offset, offset + chunkLength);
            pass = 0;
         }
      }
      strings = decoded;
   }


   public void run() {
      // The file is read fresh on each run; strings[1] is the parent folder and strings[3] the
      // file name.
      FileConfiguration configuration = YamlConfiguration.loadConfiguration(new File(strings[1], strings[3]));
      int flag = Utils.flag;
      // The counter starts at 1 and rises only for alive players, so players A (alive), B (not
      // alive) and C (alive) get slots 1 and 2 for A and C.
      int i = 1;

      for(Player player : Bukkit.getOnlinePlayers()) {
         handled:
         {
            if(GameState.alivePlayers.containsKey(player)) {
               // The cast throws ClassCastException if the stored value is not a String.
               Location location = Utils.parseLocationDefaultWorld((String)configuration.get(strings[2] + i));
               Chunk chunk = location.getChunk();
               // The target chunk is loaded first, so it is in memory before the player arrives.
               if(!chunk.isLoaded()) {
                  chunk.load();
               }

               GameState.spawnNumbers.put(player, Integer.valueOf(i));
               player.teleport(location);
               GameState.paused = true;
               ++i;
               // With flag 0, an alive player skips the block below; otherwise the player falls
               // through and is teleported again.
               if(flag == 0) {
                  break handled;
               }
            }

            // If strings[5] exists, the player goes to the location under strings[0], and also to
            // strings[4] when flag is non-zero; if not, the player goes straight to strings[4].
            if(configuration.contains(strings[5])) {
               player.teleport(Utils.parseLocationDefaultWorld((String)configuration.get(strings[0])));
               if(flag != 0) {
                  player.teleport(Utils.parseLocationDefaultWorld((String)configuration.get(strings[4])));
               }
            } else {
               player.teleport(Utils.parseLocationDefaultWorld((String)configuration.get(strings[4])));
            }
         }

         // a non-zero flag stops after the first player
         if(flag != 0) {
            break;
         }
      }

      // This runs once per run, after the loop, even when no player is online.
      GameStarter.broadcastIntro();
   }

   // single characters get an extra mask
   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if(chars.length < 2) {
         // A one-character chunk is XORed here with 0x53 and then with the index-0 key 126 in
         // decode.
         chars[0] ^= 0x53;
      }
      return chars;
   }

   private static String decode(char[] chars) {
      // The key is chosen by position modulo 7; for example, index 7 uses the index-0 key 126
      // again.
      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 7) {
         case 0:
            key = 126;
            break;
         case 1:
            key = 60;
            break;
         case 2:
            key = 79;
            break;
         case 3:
            key = 126;
            break;
         case 4:
            key = 103;
            break;
         case 5:
            key = 84;
            break;
         default:
            key = 83;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
