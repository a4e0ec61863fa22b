package com.dorteza.incomingcouchgram.until;

/**
 * The index letters that contact names are grouped by.
 */
public class SideBar {

    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
}
