/*
 * Holds one player's statistics, nickname and kit choices in a mutable record tied to a fixed
 * UUID, with plain getters and setters. The constructor starts each record with an empty
 * unlocked-kit list. It also reads the static sequence counter and flips the shared Main.toggled
 * flag whenever that counter is nonzero.
 */
package valvavex;

import java.util.ArrayList;
import java.util.UUID;

public class PlayerData {

    public static int sequence;
    private final UUID uuid;
    private String nickname;
    private String selectedKit;
    private ArrayList unlockedKits;
    private int wins;
    private int gems;
    private int kills;
    private int deaths;
    private int coins;

    public int getCoins() {
        return this.coins;
    }

    public int getDeaths() {
        return this.deaths;
    }

    public int getKills() {
        return this.kills;
    }

    public int getGems() {
        return this.gems;
    }

    public int getWins() {
        return this.wins;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this record.
     */
    public ArrayList getUnlockedKits() {
        return this.unlockedKits;
    }

    public String getSelectedKit() {
        return this.selectedKit;
    }

    public String getNickname() {
        return this.nickname;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDeaths(int deaths) {
        this.deaths = deaths;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    /**
     * Keeps the given list reference, so later changes to that list show through this record.
     */
    public void setUnlockedKits(ArrayList unlockedKits) {
        this.unlockedKits = unlockedKits;
    }

    public void setSelectedKit(String selectedKit) {
        this.selectedKit = selectedKit;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public PlayerData(UUID uuid) {
        int val = sequence;
        
        this.unlockedKits = new ArrayList();
        this.uuid = uuid;
        
        // Each record built while sequence is nonzero flips Main.toggled once, so two such
        // constructions leave it as it was.
        if (val != 0) {
            Main.toggled = !Main.toggled;
        }
    }
}
