/*
 * Wires the mod up at load. A static block registers the common config, builds the API
 * implementation, seeds its ability registry with the defaults and publishes it. A mod-bus
 * listener registers packets during common setup.
 */
package com.garravex.kindredsouls;

import com.garravex.kindredsouls.api.IKindredSoulsAPI;
import com.garravex.kindredsouls.config.KindredSoulsConfig;
import com.garravex.kindredsouls.network.PacketRegistry;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.garravex.kindredsouls.KindredSoulsMod;

@Mod.EventBusSubscriber(modid = "kindred_souls", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModSetup {

	static {
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, KindredSoulsConfig.COMMON_SPEC);
        KindredSoulsAPIImpl impl = new KindredSoulsAPIImpl();
        impl.getAbilityRegistry().registerDefaults();
        // Comes after registerDefaults, so a caller reaching the instance through getInstance
        // already finds both default types.
        IKindredSoulsAPI.Holder.setInstance(impl);
        KindredSoulsMod.LOGGER.info("Kindred Souls API instance registered via ModSetup.");
    }

	@SubscribeEvent
	public static void onCommonSetup(final FMLCommonSetupEvent event) {
		// enqueueWork defers packet registration onto the main thread.
		event.enqueueWork(PacketRegistry::register);
	}

}
