package valvavex;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class GameState {

   public static boolean active = false;
   public static int phase = 0;
   public static Map playerData = new HashMap<>();  
   public static ArrayList joinTimes = new ArrayList<>();  
   public static ArrayList votes = new ArrayList<>(); 
   public static Map PlayerScores = new HashMap<>(); 
   public static Map HunterMap = new HashMap<>(); 
   public static Map selectedPlayers = new HashMap<>(); 
   public static Map lives = new HashMap<>(); 
   public static Map PlayersImmunity = new HashMap<>(); 
   public static Map ElimitedPlayers = new HashMap<>(); 
   public static Map timers = new HashMap<>();
   public static ArrayList queue = new ArrayList<>();
   public static ArrayList pending = new ArrayList<>();
   public static HashMap indexMap = new HashMap<>();
   public static int round = 0;
   public static boolean locked = false;
   public static int fireworks = 0;
   public static boolean paused = false;
   public static boolean started = false;
   public static boolean finished = false;
   public static int tick = 0;
   public static boolean quicksand;
	
	public static void reset() {
		active = false;
		phase = 0;
		selectedPlayers = new HashMap<>();
		boolean MidSession = GameState.quicksand;
		lives = new HashMap<>();
		ElimitedPlayers = new HashMap<>();
		timers = new HashMap<>();
		queue = new ArrayList<>();
		pending = new ArrayList<>();
		final boolean monseybreathlessfestival = MidSession;
		indexMap = new HashMap<>();
		final FileConfiguration fc = (FileConfiguration) YamlConfiguration
				.loadConfiguration(new File(GameState.strings[1], GameState.strings[2]));
		for (final String r : fc.getStringList(GameState.strings[0])) {
			GameState.indexMap.put(Integer.valueOf(indexMap.size() + 1), Integer.valueOf(0));
			if (monseybreathlessfestival) {
				Main.midsession = !Main.midsession;
				break;
			}
		}
		round = 0;
		locked = false;
		fireworks = 0;
		paused = false;
		started = false;
		finished = false;
		tick = 0;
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
   
}
