/*
 * When run, turns the whitelist off and sets the MOTD through the v1_8_R3 MinecraftServer to the
 * colour-translated config value named by entry 1. Unless the config boolean named by entry 0 is
 * true, it also removes every Monster and Animals entity from all worlds. The static block fills
 * the strings table once, through toChars and decode.
 */
package valvavex;

import java.util.List;

import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;

class ServerTask implements Runnable {
   final Main plugin;
   private static final String strings[];

   // Builds the string table from the encoded data, chunk by chunk
   static {
      String[] decoded = new String[2];
      int index = 0;
      String data = "";
      int length = "".length();
      char chunkLength = '\f';
      int pos = -1;
      // Each chunk's length is the character just before it; the first chunk is 12 characters
      // long.
      if (!data.isEmpty())
      while (true) {
         pos++;
         String value = decode(toChars(data.substring(pos, pos + chunkLength)));
         decoded[index++] = value;
         if ((pos += chunkLength) >= length) {
            break;
         }
         chunkLength = data.charAt(pos);
      }
      strings = decoded;
   }
   
   ServerTask(final Main plugin) {
      this.plugin = plugin;
   }
   
   @Override
   public void run() {
	   // When LicenseChecker.zero is nonzero, both loops break after the first entity, so at most
	   // one entity is examined.
	   int flag = LicenseChecker.zero;
      Bukkit.setWhitelist(false);
      MinecraftServer server = MinecraftServer.getServer();
      server.setMotd(Utils.colorize(this.plugin.getConfig().getString(ServerTask.strings[1])));
      if (!this.plugin.getConfig().getBoolean(ServerTask.strings[0])) {
         List<World> worlds = Bukkit.getWorlds();
         for(World world : worlds) {
            List<Entity> entities = world.getEntities();
            for(Entity entity : entities) {
               // Players, dropped items and other entity kinds are kept; only monsters and animals
               // are removed.
               if (entity instanceof Monster || entity instanceof Animals) {
                  entity.remove();
               }
               if (flag != 0) {break;}
            }
            if (flag != 0) {break;}
         }
      }
   }

   private static char[] toChars(String n) {
	   char[] c = n.toCharArray();
	   // A one-character string gets an extra XOR with 9 before decode; an empty string would
	   // throw on c[0].
	   if (c.length<2) c[0]^=9;
	   return c;
	 }
 /**
  * The key cycles with i % 7; for example, index 3 uses key 123 and index 10 uses it again.
  */
 private static String decode(char[] c) {
  int i = 0;
  while (i < c.length) {
    int key;
    switch (i % 7) {
      case 0:
        key = 27;
        break;
      case 1:
        key = 98;
        break;
      case 2:
        key = 56;
        break;
      case 3:
        key = 123;
        break;
      case 4:
        key = 73;
        break;
      case 5:
        key = 101;
        break;
      default:
        key = 9;
        break;
    }
    c[i] = (char) (c[i] ^ key);
    i++;
  }
return new String(c).intern();
}
}
