/*
 * Gives players who join outside the alive set a named compass, and turns a click with it into a
 * 54-slot menu of heads, one per other alive player; clicking a head teleports the clicker to that
 * player. onPlayerJoin hands out the item from createCompass, and onPlayerInteract checks the held
 * item's name and fills the menu using createPlayerHead. onInventoryClick recognises that menu by
 * its size, missing holder and title, then maps the head's name back to an online player. All
 * display text comes from the strings table, which the static block fills through toChars and
 * decode.
 */
package valvavex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class CompassListener implements Listener {
   private final Main plugin = Main.getInstance();
   /**
    * Text table indexed 0 to 3; the compass name, the menu title and two excluded item names are
    * all read from it.
    */
   private static final String strings[];

   // Builds the string table from the encoded data, chunk by chunk
   static {
      String[] decoded = new String[4];
      int index = 0;
      String data = "";
      int length = ""
            .length();
      char chunkLength = '\u0013';
      int pos = -1;
      if (data.isEmpty()) strings = decoded; else
      outer: while (true) {
         pos++;
         String chunk = data.substring(pos, pos + chunkLength);
         int state = -1;
         while (true) {
            String value = decode(toChars(chunk));
            switch (state) {
               case 0:
                  decoded[index++] = value;
                  if ((pos += chunkLength) < length) {
                     chunkLength = data.charAt(pos);
                     break;
                  }
                  strings = decoded;
                  break outer;
               default:
                  decoded[index++] = value;
                  if ((pos += chunkLength) < length) {
                     chunkLength = data.charAt(pos);
                     continue outer;
                  }
                  // When the first source runs out, the loop switches to a second source with
                  // starting length 17 and sets state 0, so the next time it runs out the table is
                  // published instead of switching again.
                  data = "";
                  length = ""
                        .length();
                  chunkLength = '\u0011';
                  pos = -1;
                  break;
            }
            pos++;
            chunk = data.substring(pos, pos + chunkLength);
            state = 0;
         }
      }
   }

   @EventHandler
   public void onPlayerJoin(final PlayerJoinEvent event) {
      // The compass goes only to players missing from alivePlayers while a game is active or
      // paused, and it overwrites whatever is in hotbar slot 0.
      if ((GameState.active || GameState.paused) && !GameState.alivePlayers.containsKey(event.getPlayer())) {
         event.getPlayer().getInventory().setItem(0, this.createCompass());
      }
   }
   
   public ItemStack createCompass() {
      final ItemStack compass = new ItemStack(Material.COMPASS, 1);
      final ItemMeta compassMeta = compass.getItemMeta();
      compassMeta.setDisplayName(Utils.colorize(CompassListener.strings[0]));
      compass.setItemMeta(compassMeta);
      return compass;
   }

   // Method to create a player head
   public ItemStack createPlayerHead(final String playerName) {
      // Damage value 3 selects the player-head variant of SKULL_ITEM; the head carries only a
      // display name, which onInventoryClick later reads back as the player name.
      final ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
      final SkullMeta headMeta = (SkullMeta)head.getItemMeta();
      headMeta.setDisplayName(playerName);
      head.setItemMeta(headMeta);
      return head;
   }

   @EventHandler
   public void onPlayerInteract(final PlayerInteractEvent event) {
	   final int flag = Utils.flag;
      final boolean leftClickAir = event.getAction() == Action.LEFT_CLICK_AIR;
      final boolean leftClickBlock = event.getAction() == Action.LEFT_CLICK_BLOCK;
      final boolean rightClickAir = event.getAction() == Action.RIGHT_CLICK_AIR;
      final boolean rightClickBlock = event.getAction() == Action.RIGHT_CLICK_BLOCK;
      final boolean anyClick = leftClickAir | leftClickBlock | rightClickAir | rightClickBlock;
      if (anyClick) {
         final Player player = event.getPlayer();
         // getMaterial is the clicked item's type, so the name is compared only when the player
         // holds a compass that has item meta.
         if (player.getItemInHand() != null && player.getItemInHand().hasItemMeta() && event.getMaterial() == Material.COMPASS) {
            final String compassName = player.getItemInHand().getItemMeta().getDisplayName();
            if (compassName != null && compassName.equals(Utils.colorize(CompassListener.strings[3]))) {
                  // onInventoryClick recognises this menu by the null holder together with size 54
                  // and this title.
                  final Inventory inventory = Bukkit.createInventory(null, 54, CompassListener.strings[0]);
                  for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                	  
                     if (GameState.alivePlayers.containsKey(onlinePlayer) && onlinePlayer != event.getPlayer()) {
                        inventory.addItem(new ItemStack[] {this.createPlayerHead(onlinePlayer.getName())});
                     }
                     // When Utils.flag is nonzero the loop stops after the first online player, so
                     // at most one head is added.
                     if (flag != 0) {break;}
                  }
                  event.getPlayer().openInventory(inventory);
            }
         }
      }
   }

   @EventHandler
   public void onInventoryClick(final InventoryClickEvent event) {
      final Player player = (Player)event.getWhoClicked();
      final Inventory clicked = event.getInventory();
      // getSlot equal to getRawSlot means the click landed in the top inventory, not in the
      // player's own slots below it.
      if (clicked.getSize() == 54 && clicked.getHolder() == null && CompassListener.strings[0].equals(clicked.getTitle()) && event.getSlot() == event.getRawSlot() && event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta()) {
         // Items named by entries 1 or 2 are left uncancelled; a click on any other item with meta
         // in this menu is cancelled, so the head cannot be taken.
         if (!event.getCurrentItem().getItemMeta().getDisplayName().equals(CompassListener.strings[1]) && !event.getCurrentItem().getItemMeta().getDisplayName()
               .equals(CompassListener.strings[2])) {
            event.setCancelled(true);
            // Colour codes are stripped so the exact-name lookup can match; a player who has left
            // gives null, and no teleport happens.
            final String targetName = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
            final Player target = Bukkit.getPlayerExact(targetName);
            if (target != null) {
               player.teleport(target);
            }
         }
      }
   }
   
   /**
    * A one-character string gets an extra XOR of its only character with 0x1d before decode; an
    * empty string would throw on c[0].
    */
   private static char[] toChars(String n) {
	   char[] c = n.toCharArray();
	   if (c.length<2) c[0]^=0x1d;
	   return c;
	 }
   /**
    * XORs each character with a key chosen by i % 7; for example, index 8 gives 8 % 7 = 1 and key
    * 48. XOR is its own inverse, so the same pass both encodes and decodes.
    */
   private static String decode(char[] c) {
    int i = 0;
    while (i < c.length) {
      int key;
      switch (i % 7) {
        case 0:
          key = 33;
          break;
        case 1:
          key = 48;
          break;
        case 2:
          key = 105;
          break;
        case 3:
          key = 35;
          break;
        case 4:
          key = 33;
          break;
        case 5:
          key = 87;
          break;
        default:
          key = 29;
          break;
      }
      c[i] = (char) (c[i] ^ key);
      i++;
    }
  // intern returns the shared canonical instance of the result.
  return new String(c).intern();
  }
}
