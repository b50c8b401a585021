package com.elvemex.mobilab2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import gameserver.GameServer;

/** What every screen test needs before the game starts, as on a device that is online. */
final class TestSupport {

    private static GameServer server;

    private TestSupport() {
    }

    /**
     * Gives the device its ANDROID_ID and points the game at the game-server stand-in on this
     * machine, started once for the run.
     */
    static GameServer online() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-device");
        if (server == null) {
            server = GameServer.start(0);
        }
        System.setProperty("bj21.server", server.url());
        return server;
    }

    /**
     * The game's first start, online, for tests that are not about the server calls: their tasks
     * are not run.
     */
    static void firstStartWithoutServerCalls() {
        online();
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Robolectric.buildActivity(MainMenuActivity.class).setup();
    }

    /**
     * Player row 1 as MainMenuActivity.initSQLiteDB creates it, then with this server id, chips
     * and level, and the first-game flag.
     */
    static void player(String serverId, int chips, int level, boolean firstGame) {
        playerDataSource ds = new playerDataSource(RuntimeEnvironment.getApplication());
        ds.open();
        if (!ds.CheckPlayer(1)) ds.createPlayer("test-device", String.valueOf(1), String.valueOf(0.00), String.valueOf(500), "000000",
                String.valueOf(0), String.valueOf(5), "1", "0", "1", "player", "1", "0", "0", "0", "0",
                "0", "0", "0", "0", "0", "0", "0");
        ds.updatePlayerServerID(1, serverId);
        ds.updatePlayerChipAndLevel(1, String.valueOf(level), "0.0", String.valueOf(chips), "0", "0");
        ds.updatePlayerNewPlayer(1, firstGame ? "0" : "1");
        ds.close();
    }

    /** Runs the main looper's clock on by this many milliseconds. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Player row 1 as stored now. */
    static Player row() {
        playerDataSource ds = new playerDataSource(RuntimeEnvironment.getApplication());
        ds.open();
        Player p = ds.GetPlayer(1);
        ds.close();
        return p;
    }
}
