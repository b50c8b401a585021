package com.elvemex.mobilab2;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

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
}
