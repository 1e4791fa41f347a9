package valvavex;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class GameState {

   public static boolean GameActive = false;
   public static int SessionPhase = 0;
   public static Map PlayerData = new HashMap<>();  
   public static ArrayList PlayerList = new ArrayList<>();  
   public static ArrayList Spectators = new ArrayList<>(); 
   public static Map PlayerScores = new HashMap<>(); 
   public static Map HunterMap = new HashMap<>(); 
   public static Map PlayerJobMap = new HashMap<>(); 
   public static Map PlayerLives = new HashMap<>(); 
   public static Map PlayersImmunity = new HashMap<>(); 
   public static Map ElimitedPlayers = new HashMap<>(); 
   public static Map PlayerPreference = new HashMap<>();
   public static ArrayList playerQueue = new ArrayList<>();
   public static ArrayList waitingPlayers = new ArrayList<>();
   public static HashMap challenge = new HashMap<>();
   public static int currentPlayerIndex = 0;
   public static boolean deathmatch = false;
   public static int fireworks = 0;
   public static boolean SessionPaused = false;
   public static boolean mothership = false;
   public static boolean enderdragon = false;
   public static int boogiemonster = 0;
   public static boolean quicksand;
	
	public static void reset() {
		GameActive = false;
		SessionPhase = 0;
		PlayerJobMap = new HashMap<>();
		boolean MidSession = GameState.quicksand;
		PlayerLives = new HashMap<>();
		ElimitedPlayers = new HashMap<>();
		PlayerPreference = new HashMap<>();
		playerQueue = new ArrayList<>();
		waitingPlayers = new ArrayList<>();
		final boolean monseybreathlessfestival = MidSession;
		challenge = new HashMap<>();
		final FileConfiguration fc = (FileConfiguration) YamlConfiguration
				.loadConfiguration(new File(GameState.strings[1], GameState.strings[2]));
		for (final String r : fc.getStringList(GameState.strings[0])) {
			GameState.challenge.put(Integer.valueOf(challenge.size() + 1), Integer.valueOf(0));
			if (monseybreathlessfestival) {
				Main.midsession = !Main.midsession;
				break;
			}
		}
		currentPlayerIndex = 0;
		deathmatch = false;
		fireworks = 0;
		SessionPaused = false;
		mothership = false;
		enderdragon = false;
		boogiemonster = 0;
	}
   
   private static char[] toChars(String n) {
   	   char[] c = n.toCharArray();
   	   if (c.length<2) c[0]^=0x47;
   	   return c;
   	 }
   private static String decode(char[] c) {
    int i = 0;
    while (i < c.length) {
      int key;
      switch (i % 7) {
        case 0:
          key = 76;
          break;
        case 1:
          key = 14;
          break;
        case 2:
          key = 7;
          break;
        case 3:
          key = 46;
          break;
        case 4:
          key = 85;
          break;
        case 5:
          key = 49;
          break;
        default:
          key = 71;
          break;
      }
      c[i] = (char) (c[i] ^ key);
      i++;
    }
    return new String(c).intern();
  }
   
   private static final String strings[];

   // Builds the string table from the encoded data, chunk by chunk
   static {
      String[] decoded = new String[3];
      int index = 0;
      String data = "";
      int length = "".length();
      char chunkLength = '\b';
      int pos = -1;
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
   
}
