package com.elvemex.mobilab2;

/**
 * Table data and dialog texts shared by the screens.
 */
public class AllConstants {
    // One row per table: green, blue, red, black, gold (TablesActivity's table_index 0-4).
    // Columns: [0] level required, [1] minimum bet, [2] maximum bet, [3] chips on hand required.
    public static final int[][] table_required_level_and_min_chip_bet = {
            {1, 20, 200, 100},
            {3, 50, 500, 1000},
            {5, 100, 1000, 2500},
            {8, 200, 2000, 5000},
            {10, 500, 5000, 10000}
    };

    /**
     * Indexed like the rows above, so a table's name and limits share table_index; both arrays
     * must keep the same order and length.
     */
    public static final String[] table_name = {
            "Green table", "Blue table", "Red table", "Black table", "Gold table"
    };

    // Rows of {title, content, positive button text}. Only row 2, the ad offer, is shown.
    public static final String[][] dialog_main_ads = {
            {"", "", ""},
            {"", "", ""},
            {"Watch an ad", "Would you like to watch a short ad now?", "Watch"}
    };
}
