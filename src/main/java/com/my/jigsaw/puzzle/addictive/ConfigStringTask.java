/*
 * Runnable that calls UnityPlayerActivity.getConfigString with the string "true"; run does not
 * read the stored application.
 */
package com.my.jigsaw.puzzle.addictive;

class ConfigStringTask implements Runnable {
    final MyApplication application;
    ConfigStringTask(MyApplication app) {
        application = app;
    }

    @Override
    public void run() {
        UnityPlayerActivity.getConfigString("true");
    }
}
