package com.my.jigsaw.puzzle.addictive.model;

/**
 * The cached config reply, kept as its JSON text.
 */
public class CachedConfig {
    /**
     * Raw JSON text; null until load is called.
     */
    private String content;

    public void load(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
