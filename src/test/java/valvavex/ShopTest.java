/*
 * Checks ShopManager's per-player coins and kits, the shop inventory sizing in Utils, and that
 * every statistics statement ShopManager and SqlUpdateTask prepare is closed after it runs, with
 * the DatabaseManager singleton mocked to hand out one mocked connection.
 */
package valvavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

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

        // Coins never go below zero: 5 added and then 8 removed leaves 0, not -3.
        shop.addCoins(id, 5);
        assertTrue(shop.hasCoins(id, 5));
        assertFalse(shop.hasCoins(id, 6));
        shop.removeCoins(id, 8);
        assertEquals(0, data.getCoins());

        // Unlocking the same kit twice keeps one entry.
        shop.addUnlocked(id, "archer");
        shop.addUnlocked(id, "archer");
        assertEquals(1, Collections.frequency(data.getUnlockedKits(), "archer"));
        assertTrue(shop.hasUnlocked(id, "archer"));
        // Selecting a kit marks only that kit as selected.
        shop.selectKit(id, "archer");
        assertTrue(shop.hasSelectedKit(id, "archer"));
        assertFalse(shop.hasSelectedKit(id, "knight"));
    }

    @Test
    void theShopsSizeLeavesARowForTheBalance() {
        // The size is rounded up to whole rows of 9 plus one more row, capped at 54: 5 items fill
        // one row, giving 18; 10 fill two, giving 27; 50 and 60 both reach the cap.
        assertEquals(18, Utils.roundUpInventorySize(5));
        assertEquals(27, Utils.roundUpInventorySize(10));
        assertEquals(54, Utils.roundUpInventorySize(50));
        assertEquals(54, Utils.roundUpInventorySize(60));
    }

    @Test
    void statsStatementsAreClosedOnceRun() throws Exception {
        new TestServer();
        ShopManager shop = new ShopManager();
        Connection connection = mock(Connection.class);
        PreparedStatement statement = mock(PreparedStatement.class);
        ResultSet stored = mock(ResultSet.class);
        // Every prepared statement is this one mock, so its close count adds up across the calls
        // below.
        when(connection.prepareStatement(any())).thenReturn(statement);
        when(statement.executeQuery()).thenReturn(stored);
        // The look-up always finds a row, so the save takes the path for a stored player.
        when(stored.next()).thenReturn(true);
        DatabaseManager database = mock(DatabaseManager.class);
        when(database.getConnection()).thenReturn(connection);
        PlayerData data = new PlayerData(UUID.randomUUID());
        data.setUnlockedKits(new ArrayList());

        try (MockedStatic<DatabaseManager> manager = mockStatic(DatabaseManager.class)) {
            // ShopManager reaches the database through this static, which now returns the mocked
            // manager.
            manager.when(DatabaseManager::getInstance).thenReturn(database);
            // a stored player's save: the look-up, then the update
            shop.savePlayerData(data, false);
            verify(statement).executeUpdate();
            verify(statement, times(2)).close();
            // a leaderboard place that no row holds
            shop.getRankAt("kills", 1);
            shop.getGemAt("kills", 1);
            verify(statement, times(4)).close();
            // the table's update at the start
            new SqlUpdateTask(shop).run();
            verify(statement, times(5)).close();
        }
    }
}
