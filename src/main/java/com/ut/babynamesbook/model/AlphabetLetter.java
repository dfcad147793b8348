package com.ut.babynamesbook.model;

/**
 * One entry of the letter bar or the zodiac sign bar.
 */
public class AlphabetLetter {
    private final String name;

    /**
     * name is the chip's label, fixed at construction.
     */
    public AlphabetLetter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
