/*
 * Holds one conversation line: its English text and its Myanmar text.
 */
package com.tortano.speakingenglishformyanmar;

public class LessonClass {
    public String contentEN;
    public String contentMM;

    public LessonClass(String contentEN, String contentMM) {
        this.contentEN = contentEN;
        this.contentMM = contentMM;
    }
}
