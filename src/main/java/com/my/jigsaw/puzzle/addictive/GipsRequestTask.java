/*
 * Runnable that calls getGips on the static sPlayerActivity, which must be set before it runs.
 */
package com.my.jigsaw.puzzle.addictive;

final class GipsRequestTask implements Runnable {
    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getGips();
    }
}
