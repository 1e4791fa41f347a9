// Stand-in for the Minecraft server: only what this plug-in calls.
package net.minecraft.server.v1_8_R3;

public class MinecraftServer {
    private static MinecraftServer server;
    private String motd;

    /** As in the real server, the one created last is the one getServer() gives. */
    public MinecraftServer() { server = this; }
    public static MinecraftServer getServer() { return server; }
    public String getMotd() { return motd; }
    public void setMotd(String motd) { this.motd = motd; }
}
