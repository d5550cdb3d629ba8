/*
 * Meizu game identifiers: id and key feed platform init, id and secret feed payment signing.
 */
package com.daltetia.usavich.meizu;

public class GameConstants {
    public static final String GAME_ID     = "YOUR_GAME_ID";
    public static final String GAME_KEY    = "YOUR_GAME_KEY";
    public static final String GAME_SECRET = "YOUR_GAME_SECRET";
}
