// Stand-in for Forge's FMLClientSetupEvent: setup posted on a client's mod bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
