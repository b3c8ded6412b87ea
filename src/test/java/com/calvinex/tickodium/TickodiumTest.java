/*
 * Calls two mixin handlers directly through reflection, against a real GLFW window that has no
 * graphics context. updateWindowRegion fills the fullscreen mixin's private fields, invokes its
 * handler, then reads the window's size and decoration flag back as a string. main prints those
 * strings, while the tests compare them with expected values.
 */
package com.calvinex.tickodium;

import static org.junit.Assert.*;
import static org.lwjgl.glfw.GLFW.*;

import com.calvinex.tickodium.mixin.FakeFullscreenMixin;
import com.calvinex.tickodium.mixin.ShaderRendererMixin;
import com.calvinex.tickodium.threading.ThreadManager;
import java.lang.reflect.AccessibleObject;
import java.util.concurrent.CompletionException;
import net.minecraft.class_9779;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Example that plays Minecraft with Mixin: it calls each handler as the woven game code would.
public class TickodiumTest {
    static <T extends AccessibleObject> T open(T member) {
        // Turns off access checks so private mixin members can be reached, and returns the same
        // member for chaining.
        member.setAccessible(true);
        return member;
    }

    static long window() {
        glfwInit();
        // GLFW_NO_API creates no OpenGL context, so only the window's size and attributes are
        // used.
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        return glfwCreateWindow(854, 480, "Tickodium", 0, 0);
    }

    static String updateWindowRegion(long window, boolean fullscreen) throws Exception {
        // An empty anonymous subclass supplies an instance to call the handler on.
        FakeFullscreenMixin mixin = new FakeFullscreenMixin() {};
        String[] fields = {"field_5187", "field_5191", "field_5175", "field_5185", "field_5174", "field_5184"};
        // Pairs index by index with fields; the last four give the 854x480 region the window was
        // created with.
        Object[] values = {window, fullscreen, 0, 0, 854, 480};
        for (int i = 0; i < fields.length; i++) {
            open(FakeFullscreenMixin.class.getDeclaredField(fields[i])).set(mixin, values[i]);
        }
        open(FakeFullscreenMixin.class.getDeclaredMethod("onUpdateWindowRegion", CallbackInfo.class))
                .invoke(mixin, new CallbackInfo("updateWindowRegion", true));
        int[] width = new int[1], height = new int[1];
        glfwGetWindowSize(window, width, height);
        // For example "854x480 decorated=true".
        return width[0] + "x" + height[0] + " decorated=" + (glfwGetWindowAttrib(window, GLFW_DECORATED) == GLFW_TRUE);
    }

    static void renderWorld() throws Exception {
        open(ShaderRendererMixin.class.getDeclaredMethod("onRenderWorld", class_9779.class, CallbackInfo.class))
                .invoke(new ShaderRendererMixin(), null, new CallbackInfo("renderWorld", false));
    }

    public static void main(String[] args) throws Exception {
        long window = window();
        System.out.println("fullscreen: " + updateWindowRegion(window, true));
        System.out.println("windowed: " + updateWindowRegion(window, false));
        renderWorld();
        System.out.println("world rendered");
    }

    @Test
    public void fullscreenIsBorderlessAtMonitorSizeAndWindowedRestoresTheStoredSize() throws Exception {
        long window = window();
        // The expected fullscreen size is the primary monitor's current video mode.
        var mode = glfwGetVideoMode(glfwGetPrimaryMonitor());
        assertEquals(mode.width() + "x" + mode.height() + " decorated=false", updateWindowRegion(window, true));
        // Reuses the same window, so leaving fullscreen has to restore 854x480 and the
        // decorations.
        assertEquals("854x480 decorated=true", updateWindowRegion(window, false));
    }

    @Test
    public void renderReturnsAndATaskFailureSurfacesOnJoin() throws Exception {
        renderWorld();
        // join rethrows the task's exception wrapped in CompletionException.
        assertThrows(CompletionException.class,
                () -> ThreadManager.runAsync(() -> { throw new IllegalStateException(); }).join());
    }
}
