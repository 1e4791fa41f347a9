package valvavex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import net.minecraft.server.v1_8_R3.TileEntityChest;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftChest;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.EnchantingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Dye;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GameListener implements Listener {

    public static Main plugin;
    private static final String[] strings;

    public GameListener(Main instance) {
        plugin = instance;
        Bukkit.getPluginManager().registerEvents(this, instance);
    }

    @EventHandler
    public void onEntitySpawn(EntitySpawnEvent event) {
        if (!plugin.getConfig().getBoolean(strings[9]) && (event.getEntity() instanceof Monster || event.getEntity() instanceof Animals || event.getEntity().getType() == EntityType.SLIME)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockFromTo(BlockFromToEvent event) {
        Material material = event.getBlock().getType();

        if ((material == Material.STATIONARY_WATER || material == Material.WATER || material == Material.WATER_BUCKET) && !plugin.getConfig().getBoolean(strings[0])) {
            event.setCancelled(true);
        }
        if ((material == Material.STATIONARY_LAVA || material == Material.LAVA || material == Material.LAVA_BUCKET) && !plugin.getConfig().getBoolean(strings[10])) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerInteractRightClick(PlayerInteractEvent event) {
        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            if (GameState.active && !GameState.winnerKnown) {
                if (!GameState.filledChests.contains(event.getClickedBlock())) {
                    if (event.getClickedBlock().getType().equals(Material.CHEST)) {
                        fillChest(event.getClickedBlock());
                    }
                    if (event.getClickedBlock().getType().equals(Material.TRAPPED_CHEST)) {
                        fillChestWithChance(event.getClickedBlock());
                    }
                    GameState.filledChests.add(event.getClickedBlock());
                }
            }
        }
        if (!GameState.alivePlayers.containsKey(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    public void fillChest(Block block) {
        Chest chest = (Chest) block.getState();
        boolean flag = RoundFlags.disabled;
        ((CraftChest) chest).getTileEntity().a(Utils.colorize(strings[4]));

        Inventory inv = ((Chest) block.getState()).getInventory();
        inv.clear();

        int randomSize = new Random().nextInt(3) + 5;
        ArrayList usedItems = new ArrayList();
        ArrayList usedSlots = new ArrayList();
        for (int i = 0; i <= randomSize; i++) {
            Random random = new Random();
            int slot = random.nextInt(inv.getSize());
            int itemIndex = random.nextInt(22);
            while (usedItems.contains(itemIndex)) {
                itemIndex = random.nextInt(22);
                if (flag) {
                    break;
                }
            }
            while (usedSlots.contains(slot)) {
                slot = random.nextInt(inv.getSize());
                if (flag) {
                    break;
                }
            }
            inv.setItem(slot, (ItemStack) GameState.chestItems.get(itemIndex));

            usedItems.add(itemIndex);
            usedSlots.add(slot);
            if (flag) {
                break;
            }
        }
    }

    public void fillChestWithChance(Block block) {

        Chest chest = (Chest) block.getState();
        TileEntityChest nmsChest = ((CraftChest) chest).getTileEntity();
        boolean flag = RoundFlags.disabled;
        nmsChest.a(Utils.colorize(strings[3]));

        Inventory inv = ((Chest) block.getState()).getInventory();
        inv.clear();

        int randomSize = new Random().nextInt(3) + 4;
        ArrayList usedItems = new ArrayList();
        ArrayList usedSlots = new ArrayList();
        for (int i = 0; i <= randomSize; i++) {
            if (Math.random() <= 0.9D) {
                Random random = new Random();
                int slot = random.nextInt(inv.getSize());
                int itemIndex = random.nextInt(18);
                while (usedItems.contains(itemIndex)) {
                    itemIndex = random.nextInt(18);
                    if (flag) {
                        break;
                    }
                }
                while (usedSlots.contains(slot)) {
                    slot = random.nextInt(inv.getSize());
                    if (flag) {
                        break;
                    }
                }
                inv.setItem(slot, (ItemStack) GameState.trappedChestItems.get(itemIndex));

                usedItems.add(itemIndex);
                usedSlots.add(slot);
                if (!flag) {
                    continue;
                }
            }
            Random random = new Random();
            int slot = random.nextInt(inv.getSize());
            int itemIndex = random.nextInt(22);
            while (usedItems.contains(itemIndex)) {
                itemIndex = random.nextInt(22);
                if (flag) {
                    break;
                }
            }
            while (usedSlots.contains(slot)) {
                slot = random.nextInt(inv.getSize());
                if (flag) {
                    break;
                }
            }
            inv.setItem(slot, (ItemStack) GameState.chestItems.get(itemIndex));

            usedItems.add(itemIndex);
            usedSlots.add(slot);
            if (flag) {
                break;
            }
        }

        if (Main.toggled) {
            flag = !flag;
            RoundFlags.disabled = flag;
        }
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        if (event.getItemDrop().getItemStack().getType() == Material.INK_SACK) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        ItemStack clicked = event.getCurrentItem();

        Player player = (Player) event.getWhoClicked();
        if (!(player instanceof Player)) {
            return;
        }

        if (event.getInventory().getType() == InventoryType.ENCHANTING) {
            if (clicked != null && clicked.getType().equals(Material.INK_SACK) && clicked.getDurability() == 4) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if ((event.getInventory() instanceof EnchantingInventory)) {
            ((EnchantingInventory) event.getInventory()).setItem(1, new ItemStack(Material.AIR));
        }
    }

    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent event) {
        if ((event.getInventory() instanceof EnchantingInventory)) {
            EnchantingInventory inventory = (EnchantingInventory) event.getInventory();
            Player player = (Player) event.getPlayer();

            Dye dye = new Dye();
            dye.setColor(DyeColor.BLUE);
            ItemStack lapis = dye.toItemStack();
            lapis.setAmount(64);
            inventory.setItem(1, lapis);
            player.updateInventory();
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        if (GameState.active) {
            if (GameState.alivePlayers.containsKey(event.getEntity())) {
                ItemStack skullStack = new ItemStack(Material.SKULL_ITEM);
                ItemMeta meta = skullStack.getItemMeta();
                meta.setDisplayName(event.getEntity().getName());
                skullStack.setItemMeta(meta);

                event.getEntity().getWorld().dropItem(event.getEntity().getLocation(), skullStack);
            }
        }
    }

    @EventHandler
    public void onItemConsume(PlayerItemConsumeEvent event) {
        try {
            if (event.getItem().getType() == Material.GOLDEN_APPLE) {
                if (event.getItem().getItemMeta().getDisplayName().equals(Utils.colorize(strings[11]))) {
                    if (event.getPlayer().hasPotionEffect(PotionEffectType.ABSORPTION)) {
                        event.getPlayer().removePotionEffect(PotionEffectType.ABSORPTION);
                    }
                    if (event.getPlayer().hasPotionEffect(PotionEffectType.REGENERATION)) {
                        event.getPlayer().removePotionEffect(PotionEffectType.REGENERATION);
                    }
                    event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 2400, 1));
                    event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 2));
                }
            }
        } catch (Exception localException) {
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        boolean flag = RoundFlags.disabled;
        if (!GameState.active) {
            if (!plugin.getConfig().getBoolean(strings[8])) {
                event.setCancelled(true);
                if (!flag) {
                    return;
                }
            } else {
                return;
            }
        }
        if (GameState.alivePlayers.containsKey(event.getPlayer())) {
            Material material = event.getBlock().getType();
            if (!(material == Material.LEAVES || material == Material.LONG_GRASS || material == Material.DOUBLE_PLANT)) {
                event.setCancelled(true);
                if (flag) {
                    event.getBlock().setType(Material.AIR);
                }
            } else {
                event.getBlock().setType(Material.AIR);
            }

            if (!flag) {
                return;
            }
        }
        event.setCancelled(true);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        boolean flag = RoundFlags.disabled;
        if (!GameState.active) {
            if (plugin.getConfig().getBoolean(strings[13])) {
                return;
            }

            event.setCancelled(true);
            if (!flag) {
                return;
            }
        }

        if (GameState.alivePlayers.containsKey(event.getPlayer())) {
            Material material = event.getBlockPlaced().getType();

            if (!(material == Material.COBBLESTONE || material == Material.WORKBENCH || material == Material.WOOD || material == Material.WATER || material == Material.FIRE)) {
                event.setCancelled(true);
                if (!flag) {
                    return;
                }
            }
            if (!GameState.placedBlocks.contains(event.getBlockPlaced())) {
                GameState.placedBlocks.add(event.getBlockPlaced());
            }
        }
    }

    @EventHandler
    public void onPlayerInteractCollect(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        if (GameState.active) {
            if (GameState.alivePlayers.containsKey(player)) {
                if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
                    if (GameState.placedBlocks.contains(event.getClickedBlock())) {
                        Material material = event.getClickedBlock().getType();

                        if (!(material == Material.WORKBENCH || material == Material.WOOD || material == Material.COBBLESTONE)) {
                            return;
                        }
                        ItemStack item = new ItemStack(material, 1);
                        event.getClickedBlock().setType(Material.AIR);
                        GameState.placedBlocks.remove(event.getClickedBlock());

                        player.getInventory().addItem(new ItemStack[]{item});
                    }
                }
            }
        }
    }

    @EventHandler
    public void onEntityRegainHealth(EntityRegainHealthEvent event) {
        if (event.getRegainReason().equals(EntityRegainHealthEvent.RegainReason.SATIATED)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerDropItemGuard(PlayerDropItemEvent event) {
        boolean flag = RoundFlags.disabled;
        if (!GameState.active) {
            event.setCancelled(true);
            if (!flag) {
                return;
            }
        }
        if (!GameState.alivePlayers.containsKey(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        boolean flag = RoundFlags.disabled;
        playerCheck: {
            if (!GameState.active) {
                event.setCancelled(true);

                if (!flag) {
                    break playerCheck;
                }

            }

            if ((event.getEntity() instanceof Player)) {
                Player player = (Player) event.getEntity();
                if (!GameState.alivePlayers.containsKey(player)) {
                    event.setCancelled(true);
                }
            }
        }

        if (GameState.winnerKnown) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (GameState.active && event.getEntity() instanceof Player && event.getDamager() instanceof Player && !GameState.alivePlayers.containsKey(event.getDamager())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        boolean flag = RoundFlags.disabled;
        if (GameState.active && !GameState.alivePlayers.containsKey(event.getPlayer())) {
            event.setCancelled(true);

            for (Iterator localIterator = Bukkit.getOnlinePlayers().iterator(); localIterator.hasNext();) {
                Player onlinePlayer = (Player) localIterator.next();

                if (!GameState.alivePlayers.containsKey(onlinePlayer)) {
                    onlinePlayer.sendMessage(Utils.colorize(strings[1] + event.getPlayer().getName() + strings[15] + event.getMessage()));
                    Bukkit.getConsoleSender().sendMessage(Utils.colorize(strings[7] + event.getPlayer().getName() + strings[6] + event.getMessage()));
                }
                if (flag) {
                    return;
                }
            }
        }
    }

    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        boolean flag = RoundFlags.disabled;
        if (!GameState.active) {
            event.setCancelled(true);

            if (!flag) {
                return;
            }
        }
        Player player = (Player) event.getEntity();

        if (!GameState.alivePlayers.containsKey(player)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
        boolean flag = RoundFlags.disabled;
        if (!GameState.active) {
            event.setCancelled(true);
            if (!flag) {
                return;
            }
        }
        if (!GameState.alivePlayers.containsKey(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onWeatherChange(WeatherChangeEvent event) {
        World world = event.getWorld();

        if (world.getName().contains(strings[14]) && event.toWeatherState()) {
            event.setCancelled(true);
        }
        if (world.getName().equals(strings[5]) && event.toWeatherState()) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onThunderChange(ThunderChangeEvent event) {
        World world = event.getWorld();

        if (world.getName().contains(strings[12]) && event.toThunderState()) {
            event.setCancelled(true);
        }
        if (world.getName().contains(strings[2]) && event.toThunderState()) {
            event.setCancelled(true);
        }
    }

    private static char[] prepareChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 83);
        }
        return chars;
    }

    private static String decodeStrings(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 73;
                    break;
                case 4:
                    key = 121;
                    break;
                case 5:
                    key = 61;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    // Decodes the length-prefixed string table in two passes.
    static {
        String[] decoded = new String[16];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\f';
        int offset = -1;
        if (encoded.isEmpty()) strings = decoded; else
        outer: while (true) {
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String plain = decodeStrings(prepareChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = plain;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = plain;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0007';
                        offset = -1;
                        break;
                }
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }
}
