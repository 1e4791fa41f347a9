// Stand-in for the Minecraft server: only what this plug-in calls.
package net.minecraft.server.v1_8_R3;

public class MinecraftServer {
    private static MinecraftServer server;

    /** As in the real server, the one created last is the one getServer() gives. */
    public MinecraftServer() { server = this; }
    public static MinecraftServer getServer() { return server; }
    /**
     * Empty here; the real server stores the message of the day.
     */
    public void setMotd(String motd) { }
}
