/* Stand-in for the channel SDK's login answer (see CSGameSDK). */
package com.cs.csgamesdk.http.response;

public class LoginResponse {
    private final String username;
    private final String sessionId;
    private final String token;
    private final String timestamp;

    public LoginResponse(String username, String sessionId, String token, String timestamp) {
        this.username = username;
        this.sessionId = sessionId;
        this.token = token;
        this.timestamp = timestamp;
    }

    public String getUsername() {
        return username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
