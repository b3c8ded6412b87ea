/*
 * Takes over the window's region update with a borderless scheme in which the window is never
 * attached to a GLFW monitor. It either covers the primary monitor's current video mode,
 * undecorated, from 0,0, or goes back to a decorated window at a stored position and size. If no
 * primary monitor or video mode can be read, nothing is applied.
 */
package com.calvinex.tickodium.mixin;

import net.minecraft.class_1041;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1041.class)
public abstract class FakeFullscreenMixin {
    @Shadow private long field_5187;
    @Shadow private boolean field_5191;
    @Shadow private int field_5175;
    @Shadow private int field_5185;
    @Shadow private int field_5174;
    @Shadow private int field_5184;

    @Inject(method = "updateWindowRegion", at = @At("HEAD"), cancellable = true)
    private void onUpdateWindowRegion(CallbackInfo ci) {
        // Cancelling first means the original body never runs, even when one of the early returns
        // below is taken.
        ci.cancel();

        long monitor = GLFW.glfwGetPrimaryMonitor();
        if (monitor == 0) {
            return;
        }

        GLFWVidMode vidMode = GLFW.glfwGetVideoMode(monitor);
        if (vidMode == null) {
            return;
        }

        // Borderless when fullscreen, decorated otherwise
        if (this.field_5191) {
            GLFW.glfwSetWindowAttrib(this.field_5187, GLFW.GLFW_DECORATED, GLFW.GLFW_FALSE);
            // A null monitor (0L) keeps the window in windowed mode, covering the primary
            // monitor's full resolution from 0,0.
            GLFW.glfwSetWindowMonitor(this.field_5187, 0L, 0, 0, vidMode.width(), vidMode.height(), GLFW.GLFW_DONT_CARE);
        } else {
            GLFW.glfwSetWindowAttrib(this.field_5187, GLFW.GLFW_DECORATED, GLFW.GLFW_TRUE);
            // The x,y come from field_5175 and field_5185, and the width and height from
            // field_5174 and field_5184, so these shadowed fields decide where windowed mode
            // lands.
            GLFW.glfwSetWindowMonitor(this.field_5187, 0L, this.field_5175, this.field_5185, this.field_5174, this.field_5184, GLFW.GLFW_DONT_CARE);
        }
    }
}
