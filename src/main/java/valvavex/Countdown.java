package valvavex;

import java.text.DecimalFormat;

import org.apache.commons.lang.time.DurationFormatUtils;

public class Countdown {

   private static final DecimalFormat formatter;
   private final PlayerScoreboard manager;
   private final String label;
   private final double seconds;
   private final long endTime;
   private static final String[] strings;

   // decode the packed string table
   static {
      String[] decoded = new String[2];
      int index = 0;
      String packed = "";
      int length = "".length();
      char chunkLength = '\u0004';
      int offset = -1;
      while(true) {
         offset++;
         String value = decode(toChars(packed.substring(offset, offset + chunkLength)));
         decoded[index++] = value;
         if((offset += chunkLength) >= length) {
            break;
         }
         chunkLength = packed.charAt(offset);
      }
      strings = decoded;
      formatter = new DecimalFormat(strings[0]);
   }


   public Countdown(PlayerScoreboard manager, String label, double seconds) {
      boolean flag = TimeFormat.flag;
      this.manager = manager;
      this.label = label;
      this.seconds = seconds;
      this.endTime = (long)(System.currentTimeMillis() + seconds * 1000.0D);
      manager.getEntries().add(this);
      if(flag) {
         Main.toggled = !Main.toggled;
      }
   }

   public String formatRemaining(TimeFormat format) {
      boolean flag = TimeFormat.flag;
      if(format == null) {
         throw new NullPointerException();
      }

      if(format == TimeFormat.SECONDS) {
         return formatter.format((this.endTime - System.currentTimeMillis()) / 1000.0F);
      }

      String remaining = DurationFormatUtils.formatDuration(this.endTime - System.currentTimeMillis(), strings[1]);
      if(!Main.toggled) {
         return remaining;
      }

      TimeFormat.flag = !flag;
      return remaining;
   }

   public void cancel() {
      this.manager.getEntries().remove(this);
   }

   public PlayerScoreboard getManager() {
      return this.manager;
   }

   public String getLabel() {
      return this.label;
   }

   public double getSeconds() {
      return this.seconds;
   }

   public long getEndTime() {
      return this.endTime;
   }

   // single characters get an extra mask
   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x70;
      }
      return chars;
   }

   private static String decode(char[] chars) {
      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 7) {
         case 0:
            key = 102;
            break;
         case 1:
            key = 69;
            break;
         case 2:
            key = 113;
            break;
         case 3:
            key = 92;
            break;
         case 4:
            key = 113;
            break;
         case 5:
            key = 57;
            break;
         default:
            key = 112;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
