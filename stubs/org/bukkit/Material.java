// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang.Validate;

/**
 * Only some of Bukkit's materials are declared, so other names or ids, such as "stone" or "1",
 * give null from matchMaterial here, where Bukkit gives STONE.
 */
public enum Material {
    AIR(0), COBBLESTONE(4), WOOD(5), WATER(8), STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11), LEAVES(18),
    WEB(30), LONG_GRASS(31), FIRE(51), CHEST(54), WORKBENCH(58), TRAPPED_CHEST(146), STAINED_GLASS_PANE(160),
    DOUBLE_PLANT(175), IRON_AXE(258), FLINT_AND_STEEL(259), APPLE(260), BOW(261), ARROW(262), DIAMOND(264),
    IRON_INGOT(265), IRON_SWORD(267), WOOD_SWORD(268), WOOD_AXE(271), STONE_SWORD(272), STONE_AXE(275),
    DIAMOND_SWORD(276), STICK(280), FEATHER(288), BREAD(297), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299),
    LEATHER_LEGGINGS(300), LEATHER_BOOTS(301), CHAINMAIL_CHESTPLATE(303), IRON_HELMET(306), IRON_CHESTPLATE(307),
    IRON_LEGGINGS(308), IRON_BOOTS(309), DIAMOND_HELMET(310), DIAMOND_BOOTS(313), GOLD_HELMET(314),
    GOLD_BOOTS(317), FLINT(318), PORK(319), GRILLED_PORK(320), GOLDEN_APPLE(322), WATER_BUCKET(326),
    LAVA_BUCKET(327), COMPASS(345), RAW_FISH(349), INK_SACK(351), BED(355), COOKIE(357), COOKED_BEEF(364),
    GOLD_NUGGET(371), EXP_BOTTLE(384), SKULL_ITEM(397);

    private static final Map<Integer, Material> BY_ID = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_ID.put(material.id, material);
        }
    }

    private final int id;

    Material(int id) { this.id = id; }

    /** By legacy id ("276") or by name in any case, spaces taken as underscores ("diamond sword"); else null. */
    public static Material matchMaterial(String name) {
        Validate.notNull(name, "a material is looked up by a name, not null");
        try {
            return BY_ID.get(Integer.parseInt(name));
        } catch (NumberFormatException notAnId) {
            String filtered = name.toUpperCase().replaceAll("\\s+", "_").replaceAll("\\W", "");
            for (Material material : values()) {
                if (material.name().equals(filtered)) {
                    return material;
                }
            }
            return null;
        }
    }
}
