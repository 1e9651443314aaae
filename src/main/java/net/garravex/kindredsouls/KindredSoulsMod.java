/*
 * Forge builds this class for the kindred_souls mod id; it only logs a loading line through a
 * shared logger.
 */
package net.garravex.kindredsouls;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("kindred_souls")
public class KindredSoulsMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("kindred_souls");

    public KindredSoulsMod() {
        LOGGER.info("Kindred Souls is loading.");
    }
}
