// Stand-in for Firebase Installations (Google's servers can't be reached from here): the token of
// this installation.
package com.google.firebase.installations;

public final class InstallationTokenResult {
    private final String token;

    InstallationTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
