/* Stand-in for the channel SDK's init settings (see CSGameSDK). */
package com.cs.csgamesdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameParams {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setGameId(String gameId) {
        values.put("gameId", gameId);
    }

    public void setGame(String game) {
        values.put("game", game);
    }

    public void setReferer(String referer) {
        values.put("referer", referer);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
