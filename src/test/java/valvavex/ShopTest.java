package valvavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ShopTest {

    @Test
    void coinsAndKits() {
        TestServer s = new TestServer();
        ShopManager shop = new ShopManager();
        Player player = s.player("Buyer");
        UUID id = player.getUniqueId();
        // loading the stored stats stops at a withheld config key, once the player's record is in
        assertThrows(IllegalArgumentException.class, () -> shop.loadPlayer(player));
        PlayerData data = shop.getPlayerData(id);

        shop.addCoins(id, 5);
        assertTrue(shop.hasCoins(id, 5));
        assertFalse(shop.hasCoins(id, 6));
        shop.removeCoins(id, 8);
        assertEquals(0, data.getKills());

        shop.addUnlocked(id, "archer");
        shop.addUnlocked(id, "archer");
        assertEquals(1, Collections.frequency(data.getTrail(), "archer"));
        assertTrue(shop.hasUnlocked(id, "archer"));
        shop.setRank(id, "archer");
        assertTrue(shop.hasRank(id, "archer"));
        assertFalse(shop.hasRank(id, "knight"));

    }

    @Test
    void theShopsSizeLeavesARowForTheBalance() {
        assertEquals(18, Utils.roundUpInventorySize(5));
        assertEquals(27, Utils.roundUpInventorySize(10));
        assertEquals(54, Utils.roundUpInventorySize(60));
    }
}
