/*
 * Each run reloads a YAML file from disk and, if a boolean in it is true, at least one player is
 * online and no game is active, paused or counting down, calls VoteCommand.broadcastMessages. The
 * file's folder, its name and the boolean's key come from a string table that the static
 * initializer builds once from length-prefixed chunks, each XORed with a seven-key cycle by
 * toChars and decode.
 */
package valvavex;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

class ConfigCheckTask implements Runnable {

   /**
    * Set by the constructor; run never reads it.
    */
   final Main plugin;
   private static final String[] strings;

   // decode the packed string table
   static {
      String[] decoded = new String[3];
      int index = 0;
      String packed = "";
      int length = "".length();
      // The first chunk's length comes from this constant (12); each later length is read from the
      // character just after the previous chunk.
      char chunkLength = '\f';
      int offset = -1;
      if (!packed.isEmpty())
      while(true) {
         offset++;
         // offset is moved past the length character before the substring, so the chunk starts
         // right after it.
         String value = decode(toChars(packed.substring(offset, offset + chunkLength)));
         decoded[index++] = value;
         // The loop ends once the offset reaches the end of the data; otherwise the character at
         // that offset gives the next chunk's length.
         if((offset += chunkLength) >= length) {
            break;
         }
         chunkLength = packed.charAt(offset);
      }
      strings = decoded;
   }


   ConfigCheckTask(Main plugin) {
      this.plugin = plugin;
   }

   public void run() {
      // The file is read again on every run, so edits to it apply on the next run; strings[2] is
      // the parent folder and strings[1] the file name.
      FileConfiguration configuration = YamlConfiguration.loadConfiguration(new File(strings[2], strings[1]));
      // getBoolean returns false for an absent key, so nothing is broadcast unless the key is set
      // to true.
      if(configuration.getBoolean(strings[0])) {
         if(Bukkit.getOnlinePlayers().size() > 0) {
            if(!GameState.active && !GameState.paused && !GameState.countdownStarted) {
               VoteCommand.broadcastMessages();
            }
         }
      }
   }

   // single characters get an extra mask
   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if(chars.length < 2) {
         // A one-character chunk is XORed here with 0x4b and then again in decode with the index-0
         // key 113.
         chars[0] ^= 0x4b;
      }
      return chars;
   }

   private static String decode(char[] chars) {
      // The key depends on the position modulo 7, so the pattern repeats every seven characters;
      // for example, index 8 uses the key for 1, which is 15.
      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 7) {
         case 0:
            key = 113;
            break;
         case 1:
            key = 15;
            break;
         case 2:
            key = 56;
            break;
         case 3:
            key = 43;
            break;
         case 4:
            key = 116;
            break;
         case 5:
            key = 119;
            break;
         default:
            key = 75;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
