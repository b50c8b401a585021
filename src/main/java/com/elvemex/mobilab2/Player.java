/*
 * Holds one player record as a plain bean: a numeric id plus string fields for profile, settings
 * and statistics, each with a get_/set_ pair that stores and returns the value unchecked.
 * Statistics are kept as text, so readers such as the status screen parse them with
 * Double.parseDouble, and a null or non-numeric value fails there rather than here. Several fields
 * feed resource names and server lookups by string concatenation or comparison.
 */
package com.elvemex.mobilab2;

public class Player {

    /**
     * Local row id; the status screen reads and writes only row 1.
     */
    private long user_id;
    private String user_last_login;
    private String device_id;
    private String nick_name;
    /**
     * Concatenated after "face" to find the avatar drawable, so it must match an existing drawable
     * suffix.
     */
    private String face_icon;
    /**
     * The status screen writes "1" for normal ringer mode and "0" for silent or vibrate.
     */
    private String sound_state;
    private String card_back;
    /**
     * Concatenated after "table_bg_" to find the screen background drawable.
     */
    private String deck_color;
    private String new_player;
    private String user_level;
    /**
     * A fraction shown times 100 with two decimals, so 0.5 displays as 50.00%.
     */
    private String user_level_progress;
    /**
     * Shown as chips on hand after numeric parsing.
     */
    private String user_chip_on_hand;
    private String user_rate;
    private String next_rate_level;
    /**
     * Sent to the ranking server and compared case-insensitively with each ranking entry's
     * user_id_server.
     */
    private String user_id_server;
    private String remark09;
    private String remark08;
    private String remark07;
    private String remark06;
    private String remark05;
    private String remark04;
    private String remark03;
    /**
     * Shown as chips win on the status screen and ranked in the server's remark02 list.
     */
    private String remark02;
    /**
     * Shown as chips bet on the status screen and ranked in the server's remark01 list.
     */
    private String remark01;
    /**
     * Shown as the number of rounds played and ranked in the server's level_unlocked list.
     */
    private String level_unlocked;


    /**
     * Leaves every string null and user_id 0, so a new instance cannot be displayed until its
     * numeric fields are set.
     */
    public Player() {
    }

    public long get_user_id() {
        return user_id;
    }

    public void set_user_id(long user_id) {
        this.user_id = user_id;
    }

    public String get_user_last_login() {
        return user_last_login;
    }

    public void set_user_last_login(String user_last_login) {
        this.user_last_login = user_last_login;
    }

    public String get_device_id() {
        return device_id;
    }

    public void set_device_id(String device_id) {
        this.device_id = device_id;
    }


    public String get_user_level() {
        return user_level;
    }

    public void set_user_level(String user_level) {
        this.user_level = user_level;
    }

    public String get_user_level_progress() {
        return user_level_progress;
    }

    public void set_user_level_progress(String user_level_progress) {
        this.user_level_progress = user_level_progress;
    }

    public String get_user_chip_on_hand() {
        return user_chip_on_hand;
    }

    public void set_user_chip_on_hand(String user_chip_on_hand) {
        this.user_chip_on_hand = user_chip_on_hand;
    }

    public String get_user_rate() {
        return user_rate;
    }

    public void set_user_rate(String user_rate) {
        this.user_rate = user_rate;
    }

    public String get_next_rate_level() {
        return next_rate_level;
    }

    public void set_next_rate_level(String next_rate_level) {
        this.next_rate_level = next_rate_level;
    }

    public String get_user_id_server() {
        return user_id_server;
    }

    public void set_user_id_server(String user_id_server) {
        this.user_id_server = user_id_server;
    }

    public String get_new_player() {
        return new_player;
    }

    public void set_new_player(String new_player) {
        this.new_player = new_player;
    }

    public String get_remark09() {
        return remark09;
    }

    public void set_remark09(String remark09) {
        this.remark09 = remark09;
    }

    public String get_remark08() {
        return remark08;
    }

    public void set_remark08(String remark08) {
        this.remark08 = remark08;
    }

    public String get_remark07() {
        return remark07;
    }

    public void set_remark07(String remark07) {
        this.remark07 = remark07;
    }

    public String get_remark06() {
        return remark06;
    }

    public void set_remark06(String remark06) {
        this.remark06 = remark06;
    }

    public String get_remark05() {
        return remark05;
    }

    public void set_remark05(String remark05) {
        this.remark05 = remark05;
    }

    public String get_remark04() {
        return remark04;
    }

    public void set_remark04(String remark04) {
        this.remark04 = remark04;
    }

    public String get_remark03() {
        return remark03;
    }

    public void set_remark03(String remark03) {
        this.remark03 = remark03;
    }

    public String get_remark02() {
        return remark02;
    }

    public void set_remark02(String remark02) {
        this.remark02 = remark02;
    }

    public String get_remark01() {
        return remark01;
    }

    public void set_remark01(String remark01) {
        this.remark01 = remark01;
    }

    public String get_card_back() {
        return card_back;
    }

    public void set_card_back(String card_back) {
        this.card_back = card_back;
    }

    public String get_deck_color() {
        return deck_color;
    }

    public void set_deck_color(String deck_color) {
        this.deck_color = deck_color;
    }

    public String get_sound_state() {
        return sound_state;
    }

    public void set_sound_state(String sound_state) {
        this.sound_state = sound_state;
    }

    public String get_nick_name() {
        return nick_name;
    }

    public void set_nick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String get_face_icon() {
        return face_icon;
    }

    public void set_face_icon(String face_icon) {
        this.face_icon = face_icon;
    }

    public String get_level_unlocked() {
        return level_unlocked;
    }

    public void set_level_unlocked(String level_unlocked) {
        this.level_unlocked = level_unlocked;
    }
}
