package com.tortano.speakingenglishformyanmar;

/**
 * One list row: an English title and its titleMM counterpart.
 */
public class LevelClass {

    public String titleEN;
    public String titleMM;

    public LevelClass(String titleEN, String titleMM) {
        this.titleEN = titleEN;
        this.titleMM = titleMM;
    }
}
