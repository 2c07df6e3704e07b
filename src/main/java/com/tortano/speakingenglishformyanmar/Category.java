/*
 * Holds an English title and a Myanmar title as two public fields.
 */
package com.tortano.speakingenglishformyanmar;

public class Category {
    public String titleEN;
    public String titleMM;

    public Category(String titleEN, String titleMM) {
        this.titleEN = titleEN;
        this.titleMM = titleMM;
    }

}
