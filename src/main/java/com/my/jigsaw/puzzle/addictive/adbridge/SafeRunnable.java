/*
 * Wraps a Runnable so any Exception it throws is printed and swallowed instead of escaping on the
 * UI thread; Errors still propagate.
 */
package com.my.jigsaw.puzzle.addictive.adbridge;

final class SafeRunnable implements Runnable {
    final Runnable delegate;

    SafeRunnable(Runnable r) {
        this.delegate = r;
    }

    @Override
    public void run() {
        try {
            this.delegate.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
