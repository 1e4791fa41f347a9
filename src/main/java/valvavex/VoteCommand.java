/*
 * Lets a player cast or change a numbered map vote through a command and shows the running totals.
 * Tallies live in GameState.mapVotes (1-based map index to count) and each voter's current choice
 * in GameState.playerVotes (name to index), so changing a vote moves weight from the old map to
 * the new one. After a vote, items in online players' inventories that carry a map name can be
 * renamed to show the new count. The same listing then goes to the voter or, through
 * broadcastMessages, to everyone. Message text and file paths come from the static strings table,
 * which must be filled before any method runs.
 */
package valvavex;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class VoteCommand implements CommandExecutor {
		/**
		 * Registers this object as the executor of its command, so it must be built once the
		 * plugin's commands are available.
		 */
		public VoteCommand(Main main) {
			main.getCommand(strings[26]).setExecutor(this);
		}
		
		/**
		 * Counts listings sent while Main.toggled is set; broadcastMessages reads it to decide
		 * whether to flip that toggle.
		 */
		public static int haltFlag = 0;

		public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			 if (!(sender instanceof Player)) {
				 sender.sendMessage(strings[24]);
				 return true;
			  } 
			  // The YAML file is reread on every command, so edits to it take effect without a
			  // reload.
			  FileConfiguration config = YamlConfiguration.loadConfiguration(new File(strings[3],strings[0]));
			  	  
			  Player player = (Player) sender; 
			  // Voting is open only while no game is active and no countdown has started; both
			  // other states answer with the same configured message.
			  if(GameState.active) {
				player.sendMessage(Utils.colorize(config.getString(strings[18])));
				return true;
			  }
			  else if(!GameState.countdownStarted) {
				 List<String> mapNames = config.getStringList(strings[22]);
				 int size = mapNames.size();
				 if(args.length != 1) {
				      sendPlayerMessages(player);
				      return true;
				 }
				 // The choice must be a whole number from 1 to the list size, e.g. 3 maps allow 1,
				 // 2 or 3; a non-numeric argument makes parseInt throw before any tally changes.
				 if(Integer.parseInt(args[0]) <= size && Integer.parseInt(args[0]) > 0) { 
			    	  // players with the permission count twice
			    	  if(player.hasPermission(strings[23])) {
			    		  // A missing or zero entry means no earlier vote, so only the new map
			    		  // gains weight; mapVotes must already hold a count for every valid
			    		  // index.
			    		  if(GameState.playerVotes.get(player.getName()) == null || GameState.playerVotes.get(player.getName()).equals(0)) {
								GameState.mapVotes.put(Integer.parseInt(args[0]), ((Integer) GameState.mapVotes.get(Integer.parseInt(args[0]))) + 2);
				    		    //(index in map, amount)
				    		    GameState.playerVotes.put(player.getName(), Integer.parseInt(args[0]));
				    		    //(name, index in the map)
				    		  }
				    		  else {
				    			  // On a change the voter's current weight is taken off the
				    			  // previous map before being added to the new one, e.g. with a
				    			  // weight of 2, moving from map 1 to map 3 takes 2 from 1 and
				    			  // adds 2 to 3.
				    			  GameState.mapVotes.put(GameState.playerVotes.get(player.getName()), ((Integer) GameState.mapVotes.get(GameState.playerVotes.get(player.getName()))) - 2);
				    			  GameState.mapVotes.put(Integer.parseInt(args[0]), ((Integer) GameState.mapVotes.get(Integer.parseInt(args[0]))) + 2);
				    		      GameState.playerVotes.put(player.getName(), Integer.parseInt(args[0]));
				    		  }
			    	  }
			    	  else {
			    		  if(GameState.playerVotes.get(player.getName()) == null || GameState.playerVotes.get(player.getName()).equals(0)) {
								GameState.mapVotes.put(Integer.parseInt(args[0]), ((Integer) GameState.mapVotes.get(Integer.parseInt(args[0]))) + 1);
				    		    GameState.playerVotes.put(player.getName(), Integer.parseInt(args[0]));
				    		  }
				    		  else {
				    			  GameState.mapVotes.put(GameState.playerVotes.get(player.getName()), ((Integer) GameState.mapVotes.get(GameState.playerVotes.get(player.getName()))) - 1);
				    			  GameState.mapVotes.put(Integer.parseInt(args[0]), ((Integer) GameState.mapVotes.get(Integer.parseInt(args[0]))) + 1);
				    		      GameState.playerVotes.put(player.getName(), Integer.parseInt(args[0]));
				    		  }
			    	  }
					
			          // Item renaming happens only when the configured setting contains the
			          // placeholder used for vote counts.
			          if(config.getString(strings[25]).contains(strings[27])) {
			          for (Player player1 : Bukkit.getOnlinePlayers()) { 
			        	  for (ItemStack item : player1.getInventory().getContents()) { //Only does player inventories.
					    	  // Empty slots and items without meta throw here; the catch skips
					    	  // that item and the scan goes on.
					    	  try {
					    		  // Counts in step with mapNames, so the second name in the list
					    		  // reads mapVotes.get(2).
					    		  int listindex = 1; 
					    			 for(String name : mapNames) {          //gets integer relative to placement in the list
					    				  if(item.getItemMeta().getDisplayName().contains(name)) { //if the item is named after a map
					    					  	ItemMeta itemMeta = item.getItemMeta();
						    					  itemMeta.setDisplayName(Utils.colorize(config.getString(strings[15]).replace(strings[2], name).replace(strings[27], GameState.mapVotes.get(listindex)+""))); //changes name of item
						    					  item.setItemMeta(itemMeta); //applies the changed meta
					    				  }
					    				  listindex++;
					    			 }
					    	  }
					    	  catch(Exception ex) {
					    		  continue;
					    	  }
			           }
			         }
			       } 
		    
			       sendPlayerMessages(player);
			    
			    }
			    else {
			    	player.sendMessage(Utils.colorize(config.getString(strings[8])));
			    	return true;
			    }
			    return true;
			 }
			 else {
				 player.sendMessage(Utils.colorize(config.getString(strings[18])));
				 return true;
			 }
		}

		
		/**
		 * Sends the numbered vote listing to one player: a warning for each blank list entry, the
		 * header, one line per entry, then the footer.
		 */
		public static void sendPlayerMessages(Player player) { 	  
			  FileConfiguration config = YamlConfiguration.loadConfiguration(new File(strings[21],strings[5]));
			  List<String> mapNames = config.getStringList(strings[29]);
		      
		      HashMap<Integer,String> mapsByNumber = new HashMap<Integer,String>();
		   	  
		  	  int index1 = 1;
		  	  for(String string : mapNames) {
		  		  // Blank entries are left out of the lookup but still use up their number,
		  		  // keeping each line's index aligned with the mapVotes keys.
		  		  if(string != null && !string.isEmpty()) {
		  			  mapsByNumber.put(index1, string);
		  		  }
		  		  else {
		  			player.sendMessage(Utils.colorize(strings[14]+index1+strings[20]));
		  		  }
		  		index1++;
		  	  }
		  	  List<String> header = config.getStringList(strings[13]);
		  	  for(String str : header) {
		  		  player.sendMessage(Utils.colorize(str));
		  	  }
		  	  int index2 = 1;
		  	  for(String names : mapNames) {
		      player.sendMessage(Utils.colorize(config.getString(strings[9]).replace(strings[6],index2+"").replace(strings[10], GameState.mapVotes.get(index2)+"").replace(strings[4], mapsByNumber.get(index2)+"")));
		      index2++;
		      }
		  	  List<String> footer = config.getStringList(strings[19]);
		  	  for(String str : footer) {
		  	 player.sendMessage(Utils.colorize(str));
		  	  }
	      // Each listing sent while the toggle is on raises haltFlag.
	      if(Main.toggled) {
	    	  haltFlag++;
	      }
		}
		
		/**
		 * Sends the same kind of listing as sendPlayerMessages to every online player, reading its
		 * own set of config keys.
		 */
		public static void broadcastMessages() {
				  FileConfiguration config = YamlConfiguration.loadConfiguration(new File(strings[3],strings[0]));
				  
				  // A snapshot of haltFlag; once it is nonzero the toggle flips once per non-blank
				  // name, so with 3 non-blank names it ends up inverted and with 2 it ends up
				  // unchanged.
				  int halt = haltFlag;
				  
				  List<String> mapNames = config.getStringList(strings[22]);
			      
			      HashMap<Integer,String> mapsByNumber = new HashMap<Integer,String>();
			   	  
		  	      int index3 = 1;
			  	  for(String string : mapNames) {
			  		  if(string != null && !string.isEmpty()) {
			  			  mapsByNumber.put(index3, string);
			  			  if(halt != 0) {
			  				  Main.toggled = !Main.toggled;
			  			  }
			  		  }
			  		  else {
			  			  Bukkit.broadcastMessage(Utils.colorize(strings[17]+index3+strings[7]));
			  		  }
			  		index3++;
			  	  }
			  	  List<String> header = config.getStringList(strings[12]);
			  	  for(String str : header) {
			  		  Bukkit.broadcastMessage(Utils.colorize(str));
			  	  }
			  	  int index4 = 1;
			  	  for(String names : mapNames) {
			      Bukkit.broadcastMessage(Utils.colorize(config.getString(strings[16]).replace(strings[28],index4+"").replace(strings[27], GameState.mapVotes.get(index4)+"").replace(strings[1], mapsByNumber.get(index4)+"")));
			      index4++;
			      }
			  	  List<String> footer = config.getStringList(strings[11]);
			  	  
			  	  for(String str : footer) {
			  	 Bukkit.broadcastMessage(Utils.colorize(str));
			}
	    }

		
		// Decoded string table
	    private static final String[] strings;
	    
		static {
			// Fills the 30-entry table from str, which holds chunks one after another; the
			// character after each chunk gives the next chunk's length, and the first length is
			// the starting value of c.
			String[] arrayOfString = new String[30];
			int i = 0;
			String str = "";
			int j = "".length();
			char c = '\n';
			int k = -1;
			// With nothing to read, the table is kept as created.
			if (str.isEmpty()) strings = arrayOfString; else
			outer:
			while (true) {
				k++;
				String chunk = str.substring(k, k + c);
				int stage = -1;
				while (true) {
					String value = decodeChars(prepareChars(chunk));
					switch (stage) {
						case 0:
							arrayOfString[i++] = value;
							if ((k += c) < j) {
								c = str.charAt(k);
								break;
							}
							strings = arrayOfString;
							break outer;
						default:
							arrayOfString[i++] = value;
							if ((k += c) < j) {
								c = str.charAt(k);
								continue outer;
							}
							// When the first source runs out, the loop moves to a second source
							// with a new starting length and stage 0, which ends the fill when
							// that source is used up.
							str = "";
							j = "".length();
							c = '\f';
							k = -1;
							break;
					}
					k++;
					chunk = str.substring(k, k + c);
					stage = 0;
				}
			}
		}
		
	    /**
	     * A one-character chunk gets an extra XOR with 0x5D before the shared step in decodeChars.
	     */
	    private static char[] prepareChars(String s)
	    {
	      char[] arrayOfChar = s.toCharArray();
	      if (arrayOfChar.length < 2) {
	        arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x5D));
	      }
	      return arrayOfChar;
	    }
	    
	    /**
	     * XORs each character in place with a key chosen by its position mod 7, so positions 0 and
	     * 7 both use 29, then returns the interned string.
	     */
	    private static String decodeChars(char[] c) {
	        int i = c.length;

	        char[] arrayOfChar = c;
	        for (int k = 0; i > k; k++) 
	        {
	        	int key;
	        	switch (k % 7) {
	        		case 0:
	        			key = 29;
	        			break;
	        		case 1:
	        			key = 85;
	        			break;
	        		case 2:
	        			key = 113;
	        			break;
	        		case 3:
	        			key = 116;
	        			break;
	        		case 4:
	        			key = 111;
	        			break;
	        		case 5:
	        			key = 49;
	        			break;
	        		default:
	        			key = 93;
	        			break;
	        	}
 				arrayOfChar[k] = ((char)(arrayOfChar[k] ^ key));
	        }
	        return new String(arrayOfChar).intern();
	      }
	}
