package valvavex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;

public class DatabaseManager {
    private final Main plugin;
    private static DatabaseManager instance; // singleton
    private Connection connection;
    public String label;
    public static int counter;
    private static final String[] strings;

    // Builds the string table from the encoded data, chunk by chunk
    static {
        String[] decoded = new String[18];
        int index = 0;
        String data = "";
        int length = ""
                .length();
        char chunkLength = '\u000f';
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
                        data = "";
                        length = ""
                                .length();
                        chunkLength = '\u0004';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                state = 0;
            }
        }
    }
    
    public DatabaseManager() {
        this.plugin = Main.getPlugin(Main.class);
        this.label = DatabaseManager.strings[2];
        
        if (DatabaseManager.instance != null) {
            throw new RuntimeException(DatabaseManager.strings[9]);
        }
        DatabaseManager.instance = this;
        
        try {
            synchronized (this) {
                if (this.connection == null || this.connection.isClosed()) {
                    Class.forName(DatabaseManager.strings[17]);
                    this.connection = DriverManager.getConnection(DatabaseManager.strings[5] + this.plugin.getConfig().getString(DatabaseManager.strings[13]) + "" + this.plugin.getConfig().getInt(DatabaseManager.strings[11]) + "" + this.plugin.getConfig().getString(DatabaseManager.strings[15]), this.plugin.getConfig().getString(DatabaseManager.strings[14]), this.plugin.getConfig().getString(DatabaseManager.strings[4]));
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + DatabaseManager.strings[10]);
                }
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }
    
    public void reconnect() {
        try {
            synchronized (this) {
                if (this.connection == null || this.connection.isClosed()) {
                    Class.forName(DatabaseManager.strings[3]);
                    this.connection = DriverManager.getConnection(DatabaseManager.strings[7] + this.plugin.getConfig().getString(DatabaseManager.strings[16]) + "" + this.plugin.getConfig().getInt(DatabaseManager.strings[6]) + "" + this.plugin.getConfig().getString(DatabaseManager.strings[12]), this.plugin.getConfig().getString(DatabaseManager.strings[1]), this.plugin.getConfig().getString(DatabaseManager.strings[8]));
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + DatabaseManager.strings[0]);
                }
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }
    
    public Main getPlugin() {
        return this.plugin;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    public static DatabaseManager getInstance() {
        return DatabaseManager.instance;
    }
    
    public Connection getConnection() {
        return this.connection;
    }
    
    private static char[] toChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x68;
        }
        return charArray;
    }
    
    private static String decode(final char[] array) {
        for (int i = 0; array.length > i; ++i) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 106;
                    break;
                case 4:
                    key = 94;
                    break;
                case 5:
                    key = 52;
                    break;
                default:
                    key = 104;
                    break;
            }
            array[i] = (char) (array[i] ^ key);
        }
        return new String(array).intern();
    }
}
