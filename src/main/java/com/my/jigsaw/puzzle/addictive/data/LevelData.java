package com.my.jigsaw.puzzle.addictive.data;

/**
 * One level's data from the server, kept as its JSON text.
 */
public class LevelData {
    /**
     * Raw JSON text; null until setData is called.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
