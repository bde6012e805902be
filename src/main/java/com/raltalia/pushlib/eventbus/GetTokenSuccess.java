package com.raltalia.pushlib.eventbus;

/**
 * Posted when a push channel hands out the device's token (client id); the Application binds it.
 */
public class GetTokenSuccess {

    private final String token;

    public GetTokenSuccess(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
