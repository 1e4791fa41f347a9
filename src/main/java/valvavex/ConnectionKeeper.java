/*
 * Each run checks whether the shared DatabaseManager connection has closed and, if so, asks it to
 * reconnect. Any Throwable from the check or the reconnect is rethrown unchecked through
 * sneakyThrow. The constructor looks up the Main plugin and flips the static Flags.flag when
 * Main.toggled is set.
 */
package valvavex;

public class ConnectionKeeper implements Runnable {

   private final Main plugin;


   public void run() {
      try {
         if(DatabaseManager.getInstance().getConnection().isClosed()) {
            DatabaseManager.getInstance().reconnect();
         }
      } catch (Throwable e) {
         // sneakyThrow never returns normally, and the throw keyword here only satisfies the
         // compiler.
         throw sneakyThrow(e);
      }
   }

   public ConnectionKeeper() {
      boolean previousFlag = Flags.flag;
      this.plugin = Main.getPlugin(Main.class);
      if(Main.toggled) {
         Flags.flag = !previousFlag;
      }

   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
