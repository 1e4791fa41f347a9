package valvavex;

import java.io.File;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

class ArenaRestoreTask implements Runnable {

	 final CountdownTask game;

	    @Override
	    public void run() {
	        int counter = 1;
	    	File file = new File(strings[4], strings[0]);
	        FileConfiguration srcfile = YamlConfiguration.loadConfiguration(file);
			for(Player player : (Set<Player>) GameState.alivePlayers.keySet()){
				Location spawn = Utils.parseLocationOfRound((String) srcfile.get(strings[23] + GameState.chosenMap + strings[8] + counter));
				Chunk chunkSpawn = spawn.getChunk();
				try{
				if (!chunkSpawn.isLoaded()) {
				    chunkSpawn.load();
				}
				}catch(Exception e){
					throw e;
				}
	            GameState.spawnNumbers.put(player, counter);
	            player.teleport(spawn);
	            PlayerInventory inventory = player.getInventory();
				player.setAllowFlight(false);
				inventory.clear();
				counter++;
				GameState.paused = true;
				FileConfiguration config = GameStarter.plugin.getConfig();
				FileConfiguration kits = null;
				if(config.getBoolean(strings[2])){
				File file2 = new File(strings[5], strings[24]);
					kits = YamlConfiguration.loadConfiguration(file2);
					for(String kit : kits.getKeys(false)){
						if(!GameStarter.plugin.getSessionManager().hasSelectedKit(player.getUniqueId(), kit))continue;
						try{
							if(kits.getString(kit+strings[19])!=null){
								JSONParser parser = new JSONParser();
								JSONObject object = (JSONObject) parser.parse(kits.getString(kit+strings[14]));
								String item = (String) object.get(strings[6]);
								if(item!=null){
									String enchantment = (String) object.get(strings[15]);
									ItemStack itemstack = new ItemStack(Material.matchMaterial(item), 1);
									ItemMeta itemmeta = itemstack.getItemMeta();
									if(enchantment!=null){
										String[] split = enchantment.split(" ");
										for(String enchants : split){
											String enchantChat = enchants.replace("", "");
											String name = enchantChat.replace("", "").split("")[0];
											int level = Integer.parseInt(enchantChat.replace("", "").split("")[1]);
											Enchantment ench = Enchantment.getByName(name);
											itemmeta.addEnchant(ench, level, true);
										}
									}
									itemstack.setItemMeta(itemmeta);
									player.getInventory().setHelmet(itemstack);
								}
							}
							if(kits.getString(kit+strings[10])!=null){
								JSONParser parser = new JSONParser();
								JSONObject object = (JSONObject) parser.parse(kits.getString(kit+strings[16]));
								String item = (String) object.get(strings[13]);
								if(item!=null){
									String enchantment = (String) object.get(strings[18]);
									ItemStack itemstack = new ItemStack(Material.matchMaterial(item), 1);
									ItemMeta itemmeta = itemstack.getItemMeta();
									if(enchantment!=null){
										String[] split = enchantment.split(" ");
										for(String enchants : split){
											String enchantChat = enchants.replace("", "");
											String name = enchantChat.replace("", "").split("")[0];
											int level = Integer.parseInt(enchantChat.replace("", "").split("")[1]);
											Enchantment ench = Enchantment.getByName(name);
											itemmeta.addEnchant(ench, level, true);
										}
									}
									itemstack.setItemMeta(itemmeta);
									player.getInventory().setChestplate(itemstack);
								}
							}
							if(kits.getString(kit+strings[12])!=null){
								JSONParser parser = new JSONParser();
								JSONObject object = (JSONObject) parser.parse(kits.getString(kit+strings[1]));
								String item = (String) object.get(strings[13]);
								if(item!=null){
									String enchantment = (String) object.get(strings[18]);
									ItemStack itemstack = new ItemStack(Material.matchMaterial(item), 1);
									ItemMeta itemmeta = itemstack.getItemMeta();
									if(enchantment!=null){
										String[] split = enchantment.split(" ");
										for(String enchants : split){
											String enchantChat = enchants.replace("", "");
											String name = enchantChat.replace("", "").split("")[0];
											int level = Integer.parseInt(enchantChat.replace("", "").split("")[1]);
											Enchantment ench = Enchantment.getByName(name);
											itemmeta.addEnchant(ench, level, true);
										}
									}
									itemstack.setItemMeta(itemmeta);
									player.getInventory().setLeggings(itemstack);
								}
							}
							if(kits.getString(kit+strings[27])!=null){
								JSONParser parser = new JSONParser();
								JSONObject object = (JSONObject) parser.parse(kits.getString(kit+strings[20]));
								String item = (String) object.get(strings[13]);
								if(item!=null){
									String enchantment = (String) object.get(strings[18]);
									ItemStack itemstack = new ItemStack(Material.matchMaterial(item), 1);
									ItemMeta itemmeta = itemstack.getItemMeta();
									if(enchantment!=null){
										String[] split = enchantment.split(" ");
										for(String enchants : split){
											String enchantChat = enchants.replace("", "");
											String name = enchantChat.replace("", "").split("")[0];
											int level = Integer.parseInt(enchantChat.replace("", "").split("")[1]);
											Enchantment ench = Enchantment.getByName(name);
											itemmeta.addEnchant(ench, level, true);
										}
									}
									itemstack.setItemMeta(itemmeta);
									player.getInventory().setBoots(itemstack);
								}
							}
							int slot = 0;
							for(String itemS : kits.getStringList(kit+strings[28])){
								JSONParser parser = new JSONParser();
								JSONObject object = (JSONObject) parser.parse(itemS);
								String item = (String) object.get(strings[13]);
								int amount = Integer.parseInt((String) object.get(strings[22]));
								String displayname = (String) object.get(strings[9]);
								String enchantment = (String) object.get(strings[18]);
								ItemStack itemstack = new ItemStack(Material.matchMaterial(item), amount);
								ItemMeta itemmeta = itemstack.getItemMeta();
								try{
								if(displayname!=null){
									String name = Utils.colorize(displayname);
									itemmeta.setDisplayName(name);
								}
								}catch(Exception e){
									throw e;
								}
								if(enchantment!=null){
									String[] split = enchantment.split(" ");
									for(String enchants : split){
										String enchantChat = enchants.replace("", "");
										String name = enchantChat.replace("", "").split("")[0];
										int level = Integer.parseInt(enchantChat.replace("", "").split("")[1]);
										Enchantment ench = Enchantment.getByName(name);
										itemmeta.addEnchant(ench, level, true);
									}
								}
								itemstack.setItemMeta(itemmeta);
								player.getInventory().setItem(slot, itemstack);
								slot++;
							}
							}catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}else{
						player.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET, 1));
						player.getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE, 1));
						player.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS, 1));
						player.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS, 1));
						ItemStack item = new ItemStack(Material.STONE_SWORD, 1);
						ItemMeta meta = item.getItemMeta();
						meta.setDisplayName(Utils.colorize(strings[17]));
						item.setItemMeta(meta);
						player.getInventory().setItem(0, item);
				}
			}
			for(Player p : Bukkit.getOnlinePlayers()){
				try{
				if(!GameState.alivePlayers.containsKey(p)){
					if(srcfile.contains(strings[21] + GameState.chosenMap + strings[7])){
					    p.teleport(Utils.parseLocationOfRound((String) srcfile.get(strings[11] + GameState.chosenMap + strings[7])));
					}else{
					    p.teleport(Utils.parseLocationOfRound((String) srcfile.get(strings[26] + GameState.chosenMap + strings[7] + 1)));
					}
			   }
		     }catch(Exception e){
			   throw e;
		     }	
			}
	        
	        try{
	        if(GameStarter.plugin.getConfig().contains(strings[25]))GameStarter.startCountdown = GameStarter.plugin.getConfig().getInt(strings[3]);
	        }catch(Exception e){
	    	   throw e;
	        }
			Bukkit.getScheduler().scheduleSyncRepeatingTask(GameStarter.plugin, new GameStartTask(this), 0L, 20L);
	    }

	    private static final String[] strings;

	    // Builds the string table from two packed source blocks.
	    static {
	        String[] _ste = new String[29];
	        int _si = 0;
	        String _S = "";
	        int _SZ = "".length();
	        char _c = '\b';
	        int _is = -1;
	        if (_S.isEmpty()) strings = _ste; else
	        proc: while (true) {
	            _is++;
	            String _chunk = _S.substring(_is, _is + _c);
	            int _pass = -1;
	            while (true) {
	                String _str = decode(unmask(_chunk));
	                switch (_pass) {
	                    case 0:
	                        _ste[_si++] = _str;
	                        if ((_is += _c) < _SZ) {
	                            _c = _S.charAt(_is);
	                            break;
	                        }
	                        strings = _ste;
	                        break proc;
	                    default:
	                        _ste[_si++] = _str;
	                        if ((_is += _c) < _SZ) {
	                            _c = _S.charAt(_is);
	                            continue proc;
	                        }
	                        _S = "";
	                        _SZ = "".length();
	                        _c = '\u0006';
	                        _is = -1;
	                        break;
	                }
	                _is++;
	                _chunk = _S.substring(_is, _is + _c);
	                _pass = 0;
	            }
	        }
	    }

	    ArenaRestoreTask(CountdownTask game) {
	        this.game = game;
	    }

	    private static char[] unmask(String s) {
	        char[] cs = s.toCharArray();
	        if (cs.length < 2) {
	            cs[0] ^= 0x1e;
	        }
	        return cs;
	    }

	    private static String decode(char[] cs) {
	        int length = cs.length;
	        for (int i = 0; length > i; i++) {
	            int key;
	            switch (i % 7) {
	                case 0:
	                    key = 24;
	                    break;
	                case 1:
	                    key = 125;
	                    break;
	                case 2:
	                    key = 114;
	                    break;
	                case 3:
	                    key = 71;
	                    break;
	                case 4:
	                    key = 67;
	                    break;
	                case 5:
	                    key = 16;
	                    break;
	                default:
	                    key = 30;
	                    break;
	            }
	            cs[i] = (char) (cs[i] ^ key);
	        }
	        return new String(cs).intern();
	    }
}
