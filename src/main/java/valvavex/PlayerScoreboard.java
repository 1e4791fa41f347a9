package valvavex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class PlayerScoreboard {
	
    private static Set instances;
    private final PlayerListener listener;
    private final Flags settings;
    private Scoreboard scoreboard;
    private Player player;
    private Objective objective;
    private Set usedColorCodes;
    private List entries;
    private Set expiringEntries;
    public static boolean disabled;
    
    public PlayerScoreboard(Player player, PlayerListener listener, Flags settings) {
        this.player = player;
        this.listener = listener;
        this.settings = settings;
        this.usedColorCodes = new HashSet();
        this.expiringEntries = new HashSet();
        this.entries = new ArrayList();
        this.setupScoreboard();
    }
    
    public static PlayerScoreboard findByPlayer(Player p) {
        boolean deep = PlayerScoreboard.disabled;
        final Iterator<PlayerScoreboard> iterator = getInstances().iterator();
        while (iterator.hasNext()) {
            final PlayerScoreboard scoreboard = iterator.next();
            try{
            if (scoreboard.getPlayer().getName().equals(p.getName())) {
                return scoreboard;
            }
            }catch(IndexOutOfBoundsException e){
            	throw e;
            }
            if(deep)break;
        }
        return null;
    }
 
    public static Set getInstances() {
        return PlayerScoreboard.instances;
    }
    
    private void setupScoreboard() {
    	boolean deep = PlayerScoreboard.disabled;
		try{
    	if (this.settings.getEnabled() && !this.player.getScoreboard().equals(Bukkit.getScoreboardManager().getMainScoreboard())) {
            this.scoreboard = this.player.getScoreboard();
            if(deep)this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        }
    	else {
            this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        }
	}catch(IndexOutOfBoundsException e){
	   throw e; 
	}
		try{
        this.objective = this.scoreboard.registerNewObjective(strings[1], strings[0]);
        this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        if (this.listener.getHandler() != null) {
            this.objective.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.listener.getHandler().getTitle(this.player)));
        if(deep)this.objective.setDisplayName(strings[2]);
        }
        else {
            this.objective.setDisplayName(strings[2]);
        }
		}catch(IndexOutOfBoundsException e){
			throw e;
		}
        (PlayerScoreboard.instances).add(this);
    }
    
    public String uniqueColorFor(ScoreboardLine line) {
        boolean deep = PlayerScoreboard.disabled;
        ChatColor colors[] = ChatColor.values();
        int len = colors.length;
        for (int i = 0; i < len; i++) {
            ChatColor color = colors[i];
            String prefix = color.toString() + ChatColor.WHITE;
            if (line.getText().length() > 16) {
                String line2 = line.getText().substring(0, 16);
                prefix += ChatColor.getLastColors(line2);
            }
            try{
            if (this.usedColorCodes.contains(prefix)) {
                if(deep)break;
                continue;
            }
            (this.usedColorCodes).add(prefix);
            if(Main.toggled){
            PlayerScoreboard.disabled = !deep;
            }
            return prefix;
        }
            catch(IndexOutOfBoundsException e){
              try{
            	throw e;
              }catch(IndexOutOfBoundsException e2){
              throw e2;
              }
          }  
      }
        throw new IndexOutOfBoundsException(strings[3]);
    }
    
    public List getLines() {
        boolean deep = PlayerScoreboard.disabled;
        List lines = new ArrayList();
        Iterator<ScoreboardLine> iterator = new ArrayList(this.entries).iterator();
        while (iterator.hasNext()) {
        	ScoreboardLine entry = iterator.next();
            lines.add(entry.getText());
            if(deep)break;
        }
        return lines;
    }
    
    public ScoreboardLine getLine(int line) {
        boolean deep = PlayerScoreboard.disabled;
        int entryLine = 0;
        ScoreboardLine entryScoreboardLine = null;
        Iterator<ScoreboardLine> iterator = this.entries.iterator();
        while (iterator.hasNext()) {
             entryScoreboardLine = iterator.next();
             try{
             if (entryLine == line) {
                return entryScoreboardLine; 
             }
             }catch(IndexOutOfBoundsException e){
            	 throw e;
             }
             entryLine++;
             if(deep)break;
        }
        return null;
    }
    
    public Countdown findEntry(String id) {
        boolean deep = PlayerScoreboard.disabled;
        final Iterator<Countdown> iterator = this.purgeExpired().iterator();
        while (iterator.hasNext()) {
            final Countdown entry = iterator.next();
            try{
            if (entry.getLabel().equals(id)) {
                return entry;
            }
            }catch(IndexOutOfBoundsException e){
            	throw e;
            }
            if(deep)break;
        }
        return null;
    }
    
    public Set purgeExpired() {
    	boolean deep = PlayerScoreboard.disabled;
        final Iterator<Countdown> iterator = this.expiringEntries.iterator();
        while (iterator.hasNext()) {
            final Countdown entry = iterator.next();
            try{
            if (System.currentTimeMillis() >= entry.getEndTime()) {
                iterator.remove();
            }
            }catch(IndexOutOfBoundsException e){
            	throw e;
            }
            if(deep)break;
        }
        return this.expiringEntries;
    }
    
    public Scoreboard getScoreboard() {
        return this.scoreboard;
    }
    
    public Player getPlayer() {
        return this.player;
    }
    
    public Objective getObjective() {
        return this.objective;
    }
    
    public Set getUsedColorCodes() {
        return this.usedColorCodes;
    }
    
    public List getEntries() {
        return this.entries;
    }

    private static final String[] strings;

    // Builds the string table from two packed source blocks.
    static {
        String[] _ste = new String[4];
        int _si = 0;
        String _S = "";
        int _SZ = "".length();
        char _c = '\u0005';
        int _is = -1;
        if (_S.isEmpty()) { strings = _ste; PlayerScoreboard.instances = new HashSet(); } else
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
                        PlayerScoreboard.instances = new HashSet();
                        break proc;
                    default:
                        _ste[_si++] = _str;
                        if ((_is += _c) < _SZ) {
                            _c = _S.charAt(_is);
                            continue proc;
                        }
                        _S = "";
                        _SZ = "".length();
                        _c = '\r';
                        _is = -1;
                        break;
                }
                _is++;
                _chunk = _S.substring(_is, _is + _c);
                _pass = 0;
            }
        }
    }

    private static char[] unmask(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) {
            cs[0] ^= 0x56;
        }
        return cs;
    }

    private static String decode(char[] cs) {
        int length = cs.length;
        for (int i = 0; length > i; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 26;
                    break;
                case 4:
                    key = 79;
                    break;
                case 5:
                    key = 107;
                    break;
                default:
                    key = 86;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

}
