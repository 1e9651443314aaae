// Stand-in for Forge's FMLCommonSetupEvent: setup posted on both sides' mod bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
