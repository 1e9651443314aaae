// Stand-in for Mojang's RenderSystem: render state switches, no-ops as the stand-in has no renderer.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void setShaderColor(float r, float g, float b, float a) {}

    public static void enableBlend() {}

    public static void disableBlend() {}
}
