/*
 * Holds two booleans, each set through a fluent setter that returns the same instance so calls can
 * be chained; create builds an instance with both values false. The static flag is shared by all
 * instances, and ConnectionKeeper flips it.
 */
package valvavex;

public class Flags {

   private boolean active;
   private boolean enabled;
   public static boolean flag;


   public boolean getEnabled() {
      return this.enabled;
   }

   public boolean getActive() {
      return this.active;
   }

   public Flags setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
   }

   static Flags create() {
      return (new Flags()).setEnabled(false).setActive(false);
   }

   public Flags setActive(boolean active) {
      this.active = active;
      return this;
   }
}
