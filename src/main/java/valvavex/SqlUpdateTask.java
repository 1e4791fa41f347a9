/*
 * Each run prepares one statement from strings[0] on the shared DatabaseManager connection,
 * executes it as an update and closes it. An SQLException is reported to the console in red, after
 * the prefix strings[1]. The ShopManager given at construction is kept but not used. The static
 * initializer builds the strings from length-prefixed chunks, each XORed with a seven-key cycle.
 */
package valvavex;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class SqlUpdateTask extends BukkitRunnable {

   /**
    * Set by the constructor; run never reads it.
    */
   final ShopManager owner;
   private static final String[] strings;

   // decode the packed string table
   static {
      String[] decoded = new String[2];
      int index = 0;
      String packed = "";
      int length = "".length();
      // The first chunk's length comes from this constant (235); later lengths come from the
      // character after each chunk.
      char chunkLength = '\u00eb';
      int offset = -1;
      if (!packed.isEmpty())
      while(true) {
         offset++;
         String value = decode(toChars(packed.substring(offset, offset + chunkLength)));
         decoded[index++] = value;
         if((offset += chunkLength) >= length) {
            break;
         }
         chunkLength = packed.charAt(offset);
      }
      strings = decoded;
   }


   SqlUpdateTask(ShopManager owner) {
      this.owner = owner;
   }

   public void run() {
      // Try-with-resources closes the statement even when executeUpdate throws; the connection is
      // not among the resources, so it stays open.
      try (PreparedStatement statement = DatabaseManager.getInstance().getConnection().prepareStatement(strings[0])) {
         statement.executeUpdate();
      } catch (SQLException e) {
         // Only SQLException is caught; any other exception passes to the scheduler.
         Bukkit.getConsoleSender().sendMessage(ChatColor.RED + strings[1] + e);
      }

   }

   // single characters get an extra mask
   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if(chars.length < 2) {
         // A one-character chunk is XORed here with 0x77 and then with the index-0 key 106 in
         // decode.
         chars[0] ^= 0x77;
      }
      return chars;
   }

   private static String decode(char[] chars) {
      // The key is chosen by position modulo 7; for example, index 9 uses the index-2 key 32.
      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 7) {
         case 0:
            key = 106;
            break;
         case 1:
            key = 36;
            break;
         case 2:
            key = 32;
            break;
         case 3:
            key = 13;
            break;
         case 4:
            key = 39;
            break;
         case 5:
            key = 28;
            break;
         default:
            key = 119;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
