// Stand-in for Minecraft's DamageSource: what dealt a hit.
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {
}
