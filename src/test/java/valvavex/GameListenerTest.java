/*
 * Exercises GameListener's rules against a mocked server with one alive player and one spectator
 * in a running game: which blocks may be broken, placed and collected back, when damage and
 * healing go through, what spectators may not do, how the enchanting table's slot 1 is filled,
 * locked and emptied, the skull a death drops, and how a spectator's chat stays among spectators.
 * Membership in the alive-player map is the only thing that separates the two players.
 */
package valvavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.EnchantingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class GameListenerTest {
    TestServer s;
    GameListener listener;
    Player alive;
    Player spectator;

    @BeforeEach
    void aGameRuns() {
        s = new TestServer();
        listener = new GameListener(s.main);
        // The constructor registers the listener itself, so the test needs no separate
        // registration.
        verify(s.pluginManager).registerEvents(listener, s.main);
        alive = s.player("Alive");
        spectator = s.player("Ghost");
        // The game is running in every test unless a test switches it off.
        GameState.active = true;
        GameState.alivePlayers.put(alive, true);
    }

    /**
     * A mocked block that only answers its type; every other call is recorded for verify.
     */
    static Block block(Material type) {
        Block block = mock(Block.class);
        when(block.getType()).thenReturn(type);
        return block;
    }

    @Test
    void blocksBreakPlaceAndPickUp() {
        // Leaves are breakable: the event goes through and the listener clears the block to air
        // itself.
        BlockBreakEvent leaves = new BlockBreakEvent(block(Material.LEAVES), alive);
        listener.onBlockBreak(leaves);
        assertFalse(leaves.isCancelled());
        verify(leaves.getBlock()).setType(Material.AIR);
        // The chest here is not breakable, so the break is cancelled and the block is left
        // untouched.
        BlockBreakEvent stone = new BlockBreakEvent(block(Material.CHEST), alive);
        listener.onBlockBreak(stone);
        assertTrue(stone.isCancelled());
        verify(stone.getBlock(), never()).setType(any());
        // Spectators break nothing, even a block an alive player could break.
        BlockBreakEvent ghost = new BlockBreakEvent(block(Material.LONG_GRASS), spectator);
        listener.onBlockBreak(ghost);
        assertTrue(ghost.isCancelled());

        Block cobble = block(Material.COBBLESTONE);
        // Placing is allowed only for listed types, and only allowed placements are recorded, so
        // the cancelled chest leaves the count at one.
        BlockPlaceEvent listed = new BlockPlaceEvent(cobble, null, null, null, alive, true);
        listener.onBlockPlace(listed);
        assertFalse(listed.isCancelled());
        Block chest = block(Material.CHEST);
        BlockPlaceEvent unlisted = new BlockPlaceEvent(chest, null, null, null, alive, true);
        listener.onBlockPlace(unlisted);
        assertTrue(unlisted.isCancelled());
        assertEquals(1, GameState.placedBlocks.size());
        assertTrue(GameState.placedBlocks.contains(cobble));

        // Left-clicking a recorded placed block takes it back: it turns to air, leaves the record,
        // and one of it returns to the inventory.
        listener.onPlayerInteractCollect(new PlayerInteractEvent(alive, Action.LEFT_CLICK_BLOCK, null, cobble, null));
        verify(cobble).setType(Material.AIR);
        assertTrue(GameState.placedBlocks.isEmpty());
        verify(alive.getInventory()).addItem(new ItemStack(Material.COBBLESTONE, 1));

        // water flowing into air asks whether liquids may flow, a withheld config key: the check stops there
        BlockFromToEvent flow = new BlockFromToEvent(block(Material.STATIONARY_WATER), block(Material.AIR));
        assertThrows(IllegalArgumentException.class, () -> listener.onBlockFromTo(flow));
    }

    @Test
    void damageOnlyBetweenAlivePlayersWhileTheGameRuns() {
        Player rival = s.player("Rival");
        GameState.alivePlayers.put(rival, true);
        GameState.active = false;
        // With the game not running, even fall damage is cancelled.
        EntityDamageEvent lobby = new EntityDamageEvent(alive, DamageCause.FALL, 2);
        listener.onEntityDamage(lobby);
        assertTrue(lobby.isCancelled());

        GameState.active = true;
        EntityDamageEvent fall = new EntityDamageEvent(alive, DamageCause.FALL, 2);
        listener.onEntityDamage(fall);
        assertFalse(fall.isCancelled());
        // Spectators take no damage and deal none.
        EntityDamageEvent ghostHurt = new EntityDamageEvent(spectator, DamageCause.FALL, 2);
        listener.onEntityDamage(ghostHurt);
        assertTrue(ghostHurt.isCancelled());
        EntityDamageByEntityEvent ghostHits = new EntityDamageByEntityEvent(spectator, alive, DamageCause.ENTITY_ATTACK, 2);
        listener.onEntityDamageByEntity(ghostHits);
        assertTrue(ghostHits.isCancelled());
        // Two alive players may fight.
        EntityDamageByEntityEvent fight = new EntityDamageByEntityEvent(rival, alive, DamageCause.ENTITY_ATTACK, 2);
        listener.onEntityDamageByEntity(fight);
        assertFalse(fight.isCancelled());

        // Once a winner is known, damage to alive players is cancelled again.
        GameState.winnerKnown = true;
        EntityDamageEvent afterWin = new EntityDamageEvent(alive, DamageCause.ENTITY_ATTACK, 2);
        listener.onEntityDamage(afterWin);
        assertTrue(afterWin.isCancelled());
    }

    @Test
    void spectatorsNeitherEatNorPickUpNorDrop() {
        // Each guard cancels exactly when the player is the spectator; the alive player is the
        // control case.
        for (Player player : new Player[] { alive, spectator }) {
            boolean isSpectator = player == spectator;
            FoodLevelChangeEvent food = new FoodLevelChangeEvent(player, 19);
            listener.onFoodLevelChange(food);
            assertEquals(isSpectator, food.isCancelled());
            PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(player, mock(Item.class), 0);
            listener.onPlayerPickupItem(pickup);
            assertEquals(isSpectator, pickup.isCancelled());
            PlayerDropItemEvent drop = new PlayerDropItemEvent(player, mock(Item.class));
            listener.onPlayerDropItemGuard(drop);
            assertEquals(isSpectator, drop.isCancelled());
        }

        // Healing from a full food bar is cancelled, while the REGEN reason goes through.
        EntityRegainHealthEvent fullBelly = new EntityRegainHealthEvent(alive, 1, RegainReason.SATIATED);
        listener.onEntityRegainHealth(fullBelly);
        assertTrue(fullBelly.isCancelled());
        EntityRegainHealthEvent potion = new EntityRegainHealthEvent(alive, 1, RegainReason.REGEN);
        listener.onEntityRegainHealth(potion);
        assertFalse(potion.isCancelled());
    }

    @Test
    void theEnchantingTablesLapis() {
        EnchantingInventory table = mock(EnchantingInventory.class);
        when(table.getType()).thenReturn(InventoryType.ENCHANTING);
        InventoryView view = mock(InventoryView.class);
        when(view.getTopInventory()).thenReturn(table);
        when(view.getPlayer()).thenReturn(alive);

        // Opening an enchanting table fills slot 1 with 64 ink sacks of data value 4 and refreshes
        // the player's inventory so the item shows.
        listener.onInventoryOpen(new InventoryOpenEvent(view));
        ArgumentCaptor<ItemStack> given = ArgumentCaptor.forClass(ItemStack.class);
        verify(table).setItem(eq(1), given.capture());
        ItemStack lapis = given.getValue();
        assertEquals(Material.INK_SACK, lapis.getType());
        assertEquals(4, lapis.getDurability());
        assertEquals(64, lapis.getAmount());
        verify(alive).updateInventory();

        // Slot 1 now holds the given stack, so taking it is cancelled; a click on slot 0 with
        // nothing to do is allowed.
        when(view.getItem(1)).thenReturn(lapis);
        InventoryClickEvent click = new InventoryClickEvent(view, SlotType.CONTAINER, 1, ClickType.LEFT, InventoryAction.PICKUP_ALL);
        listener.onInventoryClick(click);
        assertTrue(click.isCancelled());
        InventoryClickEvent emptySlot = new InventoryClickEvent(view, SlotType.CONTAINER, 0, ClickType.LEFT, InventoryAction.NOTHING);
        listener.onInventoryClick(emptySlot);
        assertFalse(emptySlot.isCancelled());

        // Closing empties slot 1 again, setting it to air.
        listener.onInventoryClose(new InventoryCloseEvent(view));
        verify(table).setItem(1, new ItemStack(Material.AIR));
    }

    @Test
    void aDeadPlayersSkull() {
        World world = mock(World.class);
        Location location = new Location(world, 1, 64, 1);
        when(alive.getWorld()).thenReturn(world);
        when(alive.getLocation()).thenReturn(location);

        // A death drops a skull at the player's location, named after the player.
        listener.onPlayerDeath(new PlayerDeathEvent(alive, new ArrayList<>(), 0, null));

        ArgumentCaptor<ItemStack> dropped = ArgumentCaptor.forClass(ItemStack.class);
        verify(world).dropItem(eq(location), dropped.capture());
        assertEquals(Material.SKULL_ITEM, dropped.getValue().getType());
        assertEquals("Alive", dropped.getValue().getItemMeta().getDisplayName());
    }

    @Test
    void aSpectatorsChatReachesSpectatorsOnly() {
        Player otherSpectator = s.player("Ghost2");
        // The recipients start as everyone online; the spectator's message is cancelled and sent
        // instead to each spectator, the sender included, and to no alive player.
        AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(true, spectator, "boo", new HashSet<>(s.online));
        listener.onPlayerChat(chat);
        assertTrue(chat.isCancelled());
        verify(spectator).sendMessage(contains("boo"));
        verify(otherSpectator).sendMessage(contains("boo"));
        verify(alive, never()).sendMessage(anyString());

        // An alive player's chat is left to the normal path.
        AsyncPlayerChatEvent aliveChat = new AsyncPlayerChatEvent(true, alive, "hi", new HashSet<>(s.online));
        listener.onPlayerChat(aliveChat);
        assertFalse(aliveChat.isCancelled());
    }
}
