/*
 * Runs a task on CompletableFuture's default async executor, returning its future.
 */
package com.calvinex.tickodium.threading;

import java.util.concurrent.CompletableFuture;

public class ThreadManager {
    public static CompletableFuture<Void> runAsync(Runnable task) {
        return CompletableFuture.runAsync(task);
    }
}
