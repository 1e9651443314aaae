/*
 * Holds the mod's common config spec, built with no entries.
 */
package com.garravex.kindredsouls.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class KindredSoulsConfig {
    public static final ForgeConfigSpec COMMON_SPEC = new ForgeConfigSpec.Builder().build();
}
