package valvavex;

import java.util.ArrayList;
import java.util.UUID;

public class PlayerData {

    public static int sequence;
    private final UUID uuid;
    private String nickname;
    private String title;
    private ArrayList trail;
    private int rank;
    private int points;
    private int lives;
    private int deaths;
    private int kills;

    public int getKills() {
        return this.kills;
    }

    public int getDeaths() {
        return this.deaths;
    }

    public int getLives() {
        return this.lives;
    }

    public int getPoints() {
        return this.points;
    }

    public int getRank() {
        return this.rank;
    }

    public ArrayList getTrail() {
        return this.trail;
    }

    public String getTitle() {
        return this.title;
    }

    public String getNickname() {
        return this.nickname;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    public void setDeaths(int deaths) {
        this.deaths = deaths;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTrail(ArrayList playerData) {
        this.trail = playerData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNickname(String string) {
        this.nickname = string;
    }

    public PlayerData(UUID uuid) {
        int val = sequence;
        
        this.trail = new ArrayList();
        this.uuid = uuid;
        
        if (val != 0) {
            Main.toggled = !Main.toggled;
        }
    }
}
