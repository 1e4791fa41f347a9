// Stand-in for the Minecraft server: only what this plug-in calls.
package net.minecraft.server.v1_8_R3;

public class TileEntityChest {
    private String customName;

    /** Sets the chest's custom name (the title of its inventory). */
    public void a(String name) { this.customName = name; }
    public String getName() { return customName != null && !customName.isEmpty() ? customName : "container.chest"; }
}
