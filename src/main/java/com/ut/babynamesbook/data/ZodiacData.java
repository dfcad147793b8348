/*
 * Supplies the fixed labels for the activity's two filter strips: alphabet holds A to Z for the
 * letter strip, and loadSigns builds the sign strip.
 */
package com.ut.babynamesbook.data;

import com.ut.babynamesbook.model.AlphabetLetter;

import java.util.ArrayList;

public class ZodiacData {
    /**
     * Gets a new list on each loadSigns call, so callers holding an earlier list are unaffected.
     */
    public static ArrayList<AlphabetLetter> signs;
    public static String[] alphabet = {
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z",
    };

    /**
     * Returns "All" first, followed by twelve sign labels. Each label must equal a string that
     * filterByZodiac compares, or tapping it leaves the names list unchanged.
     */
    public static ArrayList<AlphabetLetter> loadSigns() {
        signs = new ArrayList<>();
        signs.add(new AlphabetLetter("All"));
        signs.add(new AlphabetLetter("मेष/Aries"));
        signs.add(new AlphabetLetter("वृष/Taurus"));
        signs.add(new AlphabetLetter("मिथुन/Gemini"));
        signs.add(new AlphabetLetter("कर्क/Cancer"));
        signs.add(new AlphabetLetter("सिंह/Leo"));
        signs.add(new AlphabetLetter("कन्या/Virgo"));
        signs.add(new AlphabetLetter("तुला/Libra"));
        signs.add(new AlphabetLetter("वृश्चिक/Scorpio"));
        signs.add(new AlphabetLetter("धनु/Sagittarius"));
        signs.add(new AlphabetLetter("मकर/Capricorn"));
        signs.add(new AlphabetLetter("कुंभ/Aquarius"));
        signs.add(new AlphabetLetter("मीन/Pisces"));
         return signs;
    }

}
