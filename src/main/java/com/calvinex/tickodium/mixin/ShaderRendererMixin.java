/*
 * Every world render waits at its start until a task submitted through ThreadManager.runAsync
 * finishes, and that task's body is empty.
 */
package com.calvinex.tickodium.mixin;

import com.calvinex.tickodium.threading.ThreadManager;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class ShaderRendererMixin {

    @Inject(method = "renderWorld", at = @At("HEAD"))
    private void onRenderWorld(class_9779 tickCounter, CallbackInfo ci) {
        CompletableFuture<Void> shaderTask = ThreadManager.runAsync(() -> {});
        // join blocks the render thread and rethrows any failure of the task wrapped in a
        // CompletionException.
        shaderTask.join();
    }
}
