/*
 * Runs the wrapped Runnable and prints any Exception it throws instead of passing it on; Errors
 * still propagate.
 */
package com.my.jigsaw.puzzle.addictive;

final class SafeRunnable implements Runnable {
    final Runnable task;
    SafeRunnable(Runnable t) {
        task = t;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
