// Stand-in for the Minecraft server: only what this plug-in calls.
package net.minecraft.server.v1_8_R3;

public class TileEntityChest {
    /** Would set the chest's custom name (its inventory's title); the stand-in keeps none. */
    public void a(String name) { }
}
