/*
 * Runnable that calls getGips on the static sPlayerActivity, which must be non-null when it runs.
 */
package com.my.jigsaw.puzzle.addictive;

final class GipsSyncTask implements Runnable {
    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getGips();
    }
}
