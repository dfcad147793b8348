package com.ut.babynamesbook.model;

/**
 * One name of the book: its meaning and its category, the gender ("Boy" or "Girl") it is listed
 * under.
 */
public class BabyName {
    private final String name;
    private final String meaning;
    private final String category;

    /**
     * Values are stored as given, with no checks; the object never changes after construction.
     */
    public BabyName(String name, String meaning, String category) {
        this.name = name;
        this.meaning = meaning;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getCategory() {
        return category;
    }
}
