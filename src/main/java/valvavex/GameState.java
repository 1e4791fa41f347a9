/*
 * Holds the round's shared mutable state as static fields that other classes read and write
 * directly, and reset restores them for a new round. reset replaces the per-round collections,
 * clears the flags and counters, and rebuilds mapVotes from a map list in a YAML file. The folder,
 * file name and list key of that file come from the strings table. gameKills, chestItems,
 * trappedChestItems, PlayerScores, HunterMap, PlayersImmunity and quicksand are not touched by
 * reset, so their contents carry over from one round to the next.
 */
package valvavex;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class GameState {

   public static boolean active = false;
   public static int playersLeft = 0;
   public static Map gameKills = new HashMap<>();  
   public static ArrayList chestItems = new ArrayList<>();  
   public static ArrayList trappedChestItems = new ArrayList<>(); 
   public static Map PlayerScores = new HashMap<>(); 
   public static Map HunterMap = new HashMap<>(); 
   public static Map alivePlayers = new HashMap<>(); 
   public static Map playerVotes = new HashMap<>(); 
   public static Map PlayersImmunity = new HashMap<>(); 
   public static Map ElimitedPlayers = new HashMap<>(); 
   public static Map spawnNumbers = new HashMap<>();
   public static ArrayList filledChests = new ArrayList<>();
   public static ArrayList placedBlocks = new ArrayList<>();
   public static HashMap mapVotes = new HashMap<>();
   public static int chosenMap = 0;
   public static boolean deathmatch = false;
   /**
    * Counts fireworks launched by FireworkTask, which stops launching once this reaches 20.
    */
   public static int fireworks = 0;
   public static boolean paused = false;
   public static boolean countdownStarted = false;
   public static boolean winnerKnown = false;
   public static int winnersAnnounced = 0;
   public static boolean quicksand;
	
	public static void reset() {
		active = false;
		playersLeft = 0;
		alivePlayers = new HashMap<>();
		// quicksand is read once here and used inside the map loop below.
		final boolean flag = quicksand;
		playerVotes = new HashMap<>();
		ElimitedPlayers = new HashMap<>();
		spawnNumbers = new HashMap<>();
		filledChests = new ArrayList<>();
		placedBlocks = new ArrayList<>();
		mapVotes = new HashMap<>();
		final FileConfiguration config = YamlConfiguration
				.loadConfiguration(new File(GameState.strings[1], GameState.strings[2]));
		for (final String map : config.getStringList(GameState.strings[0])) {
			// Keys run 1, 2, 3 in list order, each starting with zero votes; three listed maps
			// give {1=0, 2=0, 3=0}.
			mapVotes.put(mapVotes.size() + 1, 0);
			// With quicksand set, Main.midsession is flipped and the loop ends after the first
			// map, leaving only key 1.
			if (flag) {
				Main.midsession = !Main.midsession;
				break;
			}
		}
		chosenMap = 0;
		deathmatch = false;
		fireworks = 0;
		paused = false;
		countdownStarted = false;
		winnerKnown = false;
		winnersAnnounced = 0;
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
   
   /**
    * Three entries used by reset: entry 0 is the list key, entry 1 the file's parent folder and
    * entry 2 its name.
    */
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
